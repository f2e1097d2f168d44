/*
 * Shows the user's playlists as a checkable list and applies one action to the checked ones: play
 * them, queue them, add them to another playlist, or remove them. onCreate wires the click
 * handlers, the adapter, the optional drag-to-reorder and the playlistList observer, then starts
 * the view-model coroutines that fill that LiveData. The check state lives in each Playlist's
 * isSelected flag inside adapter.items, which the select-all toggle, the row listener and
 * takeSelectedIds all read or write. A drag persists the new order at once and sets orderChanged,
 * so onStop posts a MusicPlaylistChangedEvent. The EventBus subscription runs from onCreate to
 * onDestroy.
 */
package com.music.player.ui.activity;

import app.adapter.OnItemClickListener;
import app.adapter.OnRangeChangeListener;
import app.adapter.PlaylistEditAdapter;
import app.base.BaseActivity;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.ViewModelKt;
import app.decoration.ColorDividerDecoration;
import app.decoration.DragCallback;
import app.event.AddPlaylistEvent;
import app.event.MusicPlaylistChangedEvent;
import com.music.player.mvvm.model.db.entity.Playlist;
import app.util.ActivityNavigator;
import app.media.AppContextHolder;
import app.util.DimensionUtils;
import app.util.EventBusUtils;
import app.util.StatusBarHelper;
import app.media.StringResources;
import app.viewmodel.BaseViewModel;
import app.viewmodel.DeleteMusicsByPlaylistCoroutine;
import app.viewmodel.LoadDataSuspend;
import app.viewmodel.PlayQueueViewModel;
import app.viewmodel.PlaylistListEditViewModel;
import app.viewmodel.PlaylistMusicViewModel;
import app.viewmodel.PlaylistResetDataCoroutine;
import app.viewmodel.PlaylistUpdateCoroutine;
import app.viewmodel.RemoveItemsCoroutine;
import app.viewmodel.UpdateOrderCoroutine;
import app.viewmodel.ViewModelHolder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PlaylistListEditActivity extends BaseActivity implements View.OnClickListener {
   /**
    * Created in onCreate before any listener uses it; its items list is the only store of which
    * rows are checked.
    */
   public PlaylistEditAdapter adapter;
   /**
    * Set by the first drag and never cleared here, so every later onStop posts a change event.
    */
   public boolean orderChanged;
   /**
    * Read from the "IS_PERMIT_REORDER" extra in onCreate; when the extra is absent, reordering
    * stays allowed.
    */
   public boolean permitReorder = true;
   /**
    * Lazily created map from view id to view, filled by findCachedView.
    */
   public HashMap viewCache;

   // Collects the ids of the checked playlists and clears their check state.
   public final ArrayList<Long> takeSelectedIds() {
      // isSelected serves as the row's checked flag on this screen. The flags are cleared without
      // notifying the adapter; every caller with a non-empty selection either finishes the
      // activity or opens another one, and onStart rebinds on return.
      List<Playlist> items = this.adapter.items;
      // Example: with A and C checked among A, B and C, this returns [idA, idC] and leaves all
      // three unchecked.
      ArrayList<Long> list = new ArrayList<>();
      for (Playlist playlist : items) {
         if (playlist.isSelected()) {
            list.add(playlist.getId());
            playlist.setSelected(false);
         }
      }

      ((TextView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.count_tip)).setText(StringResources.getString3(music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_select_count_tip, 0));
      ImageView selectAll = (ImageView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.select_all);
      selectAll.setSelected(false);
      return list;
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void onAddPlaylistEvent(AddPlaylistEvent event) {
      // Subscribed on the main thread, so finishing here is done on the UI thread while the
      // activity is registered.
      this.finish();
   }

   @Override
   public void onClick(View view) {
      // A null view yields a null id, which matches no branch, so the click is ignored.
      Integer viewId = view != null ? view.getId() : null;
      if (viewId != null && viewId == music.player.musicplayer.networkmusic.lyrics.lyr.R.id.top_back) {
         this.finish();
      } else if (viewId != null && viewId == music.player.musicplayer.networkmusic.lyrics.lyr.R.id.select_all) {
         ImageView selectAll = (ImageView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.select_all);
         ImageView currentSelectAll = (ImageView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.select_all);
         // Flips the select-all icon; all three lookups return the same cached view.
         selectAll.setSelected(!currentSelectAll.isSelected());
         ImageView toggledSelectAll = (ImageView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.select_all);
         // The new icon state decides the bulk action. For example, with 5 playlists, checking
         // marks all 5 and shows 5; unchecking clears all and shows 0.
         if (toggledSelectAll.isSelected()) {
            for (Playlist playlist : this.adapter.items) {
               playlist.setSelected(true);
            }

            this.adapter.notifyDataSetChanged();
            TextView countTip = (TextView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.count_tip);
            countTip.setText(StringResources.getString3(music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_select_count_tip, this.adapter.items.size()));
         } else {
            for (Playlist playlist : this.adapter.items) {
               playlist.setSelected(false);
            }

            this.adapter.notifyDataSetChanged();
            ((TextView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.count_tip)).setText(StringResources.getString3(music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_select_count_tip, 0));
         }
      } else if (viewId != null && viewId == music.player.musicplayer.networkmusic.lyrics.lyr.R.id.play_all) {
         // With nothing checked, the click does nothing and the screen stays open.
         ArrayList<Long> ids = this.takeSelectedIds();
         if (ids.isEmpty()) {
            return;
         }

         // The shared view models live in static fields of ViewModelHolder and are created on
         // first use.
         if (ViewModelHolder.queueViewModel == null) {
            ViewModelHolder.queueViewModel = new PlaylistMusicViewModel();
         }

         PlaylistMusicViewModel musicViewModel = ViewModelHolder.queueViewModel;
         // The callback gets the songs of every checked playlist. Playback starts only when that
         // list is non-empty, but the screen finishes in either case, once the lookup has
         // answered.
         musicViewModel.getMusicsInPlaylist(ids, musics -> {
            List musicList = (List)musics;
            if (ViewModelHolder.playQueueViewModel == null) {
               ViewModelHolder.playQueueViewModel = new PlayQueueViewModel();
            }

            PlayQueueViewModel playQueueViewModel = ViewModelHolder.playQueueViewModel;
            if (!musicList.isEmpty()) {
               playQueueViewModel.musicToPlayAll(this, musicList, 0L);
            }

            this.finish();
            return Unit.INSTANCE;
         });
      } else if (viewId != null && viewId == music.player.musicplayer.networkmusic.lyrics.lyr.R.id.add_play_list) {
         ArrayList<Long> ids = this.takeSelectedIds();
         if (ids.isEmpty()) {
            return;
         }

         if (ViewModelHolder.queueViewModel == null) {
            ViewModelHolder.queueViewModel = new PlaylistMusicViewModel();
         }

         PlaylistMusicViewModel musicViewModel = ViewModelHolder.queueViewModel;
         // Unlike play_all, this passes the songs on to musicToPlayQueue even when the list is
         // empty.
         musicViewModel.getMusicsInPlaylist(ids, musics -> {
            List musicList = (List)musics;
            if (ViewModelHolder.playQueueViewModel == null) {
               ViewModelHolder.playQueueViewModel = new PlayQueueViewModel();
            }

            PlayQueueViewModel playQueueViewModel = ViewModelHolder.playQueueViewModel;
            playQueueViewModel.musicToPlayQueue(this, musicList);
            this.finish();
            return Unit.INSTANCE;
         });
      } else if (viewId != null && viewId == music.player.musicplayer.networkmusic.lyrics.lyr.R.id.add_playlist) {
         ArrayList<Long> selectIds = this.takeSelectedIds();
         if (selectIds.isEmpty()) {
            return;
         }

         // The screen stays open here. The selected ids travel as one long array under
         // "PLAYLIST_ID", and their flags were already cleared by takeSelectedIds.
         ActivityNavigator.launchActivity(this, PlaylistSelectActivity.class, false, "PLAYLIST_ID", CollectionsKt.toLongArray(selectIds));
      } else if (viewId != null && viewId == music.player.musicplayer.networkmusic.lyrics.lyr.R.id.remove) {
         ArrayList<Long> selectedIds = this.takeSelectedIds();
         if (selectedIds.isEmpty()) {
            return;
         }

         // Removal launches two coroutines for the same ids, both in the scope of the shared
         // PlaylistMusicViewModel, one working on this screen's view model. The screen then closes
         // without waiting for either.
         if (ViewModelHolder.queueViewModel == null) {
            ViewModelHolder.queueViewModel = new PlaylistMusicViewModel();
         }

         PlaylistListEditViewModel viewModel = (PlaylistListEditViewModel)this.getViewModel();
         if (!selectedIds.isEmpty()) {
            // The shared view model is created with new rather than through a ViewModelProvider,
            // so its scope is not cancelled when this activity finishes just below, as this
            // screen's own view model scope would be.
            BuildersKt.launch(ViewModelKt.getViewModelScope(ViewModelHolder.queueViewModel), AppContextHolder.exceptionHandler, CoroutineStart.DEFAULT, new RemoveItemsCoroutine(viewModel, selectedIds, null));
         }

         if (ViewModelHolder.queueViewModel == null) {
            ViewModelHolder.queueViewModel = new PlaylistMusicViewModel();
         }

         PlaylistMusicViewModel musicViewModel = ViewModelHolder.queueViewModel;
         if (!selectedIds.isEmpty()) {
            // Runs with the same ids as the removal above, and the two coroutines have no fixed
            // order relative to each other.
            BuildersKt.launch(ViewModelKt.getViewModelScope(musicViewModel), AppContextHolder.exceptionHandler, CoroutineStart.DEFAULT, new DeleteMusicsByPlaylistCoroutine(musicViewModel, selectedIds, null));
         }

         this.finish();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      StatusBarHelper.INSTANCE.setDarkStatusBar(this);
      // A false extra turns off drag handling and hides the row icons.
      this.permitReorder = this.getIntent().getBooleanExtra("IS_PERMIT_REORDER", true);
      // Registered before any data loads, so change events that arrive while this screen is
      // created still reach it.
      EventBusUtils.register(this);
      ((ImageView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.top_back)).setOnClickListener(this);
      ((ImageView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.select_all)).setOnClickListener(this);
      ((LinearLayout)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.play_all)).setOnClickListener(this);
      ((LinearLayout)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.add_play_list)).setOnClickListener(this);
      ((LinearLayout)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.add_playlist)).setOnClickListener(this);
      ((LinearLayout)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.remove)).setOnClickListener(this);
      ((TextView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.count_tip)).setText(StringResources.getString3(music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_select_count_tip, 0));
      ((RecyclerView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.playlist_music)).setLayoutManager(new LinearLayoutManager(this, 1, false));
      this.adapter = new PlaylistEditAdapter();
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.playlist_music);
      recyclerView.setAdapter(this.adapter);
      ((RecyclerView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.playlist_music)).addItemDecoration(new ColorDividerDecoration(DimensionUtils.getDimenPx(music.player.musicplayer.networkmusic.lyrics.lyr.R.dimen.dp_34), 0, DimensionUtils.getDimenPx(music.player.musicplayer.networkmusic.lyrics.lyr.R.dimen.dp_1), Color.parseColor("#E7E7E7")));
      if (this.permitReorder) {
         // The drag helper is attached only when reordering is allowed.
         new ItemTouchHelper(new DragCallback<>(this.adapter, false, 2)).attachToRecyclerView((RecyclerView)this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.playlist_music));
         // Persists the new order after each drag.
         this.adapter.longClickListener = new OnRangeChangeListener<Playlist>() {
            @Override
            public void onRangeChanged(int fromPosition, int toPosition) {
               // Marks the order as changed so that onStop tells other screens.
               PlaylistListEditActivity.this.orderChanged = true;
               PlaylistListEditViewModel viewModel = (PlaylistListEditViewModel)PlaylistListEditActivity.this.getViewModel();
               List<Playlist> list = PlaylistListEditActivity.this.adapter.items;
               // Each drag writes the whole current adapter order through UpdateOrderCoroutine. An
               // empty list is skipped.
               if (!list.isEmpty()) {
                  BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), AppContextHolder.exceptionHandler, CoroutineStart.DEFAULT, new UpdateOrderCoroutine(viewModel, list, null));
               }
            }
         };
      } else {
         // Without reordering, the drag icons are hidden and no drag listener is set.
         this.adapter.iconVisible = false;
      }

      PlaylistListEditViewModel viewModel = (PlaylistListEditViewModel)this.getViewModel();
      CoroutineExceptionHandler exceptionHandler = AppContextHolder.exceptionHandler;
      // Launched before the observer is attached. Its effect on playlistList is handled by the
      // observer only once the activity is started.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), exceptionHandler, CoroutineStart.DEFAULT, new PlaylistResetDataCoroutine(viewModel, null));
      ((PlaylistListEditViewModel)this.getViewModel()).playlistList.observe(this, new Observer<List<Playlist>>() {
         @Override
         public void onChanged(List<Playlist> it) {
            ((TextView)PlaylistListEditActivity.this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.count_tip)).setText(StringResources.getString3(music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_select_count_tip, 0));
            PlaylistListEditActivity.this.adapter.setItems(it);
         }
      });
      // Keeps the "select all" state and the counter in sync with the checked items.
      this.adapter.listener = new OnItemClickListener() {
         @Override
         public void onItemClick(int position, View view, Object item, Integer lastPosition) {
            List<Playlist> items = PlaylistListEditActivity.this.adapter.items;
            // Recounts every checked row on each click instead of keeping a running total. For
            // example, with 3 of 3 checked, select-all turns on and the tip shows 3; unchecking
            // one turns it off and shows 2. An empty list gives 0 == 0, so select-all shows as
            // checked.
            int select = 0;
            for (Playlist playlist : items) {
               if (playlist.isSelected()) {
                  select++;
               }
            }

            ImageView selectAll = (ImageView)PlaylistListEditActivity.this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.select_all);
            selectAll.setSelected(items.size() == select);
            ((TextView)PlaylistListEditActivity.this.findCachedView(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.count_tip)).setText(StringResources.getString3(music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_select_count_tip, select));
         }
      };
      PlaylistListEditViewModel listViewModel = (PlaylistListEditViewModel)this.getViewModel();
      // Setting an empty list before loading gives the observer a value right away, so the adapter
      // starts empty until LoadDataSuspend delivers.
      listViewModel.playlistList.setValue(new ArrayList<>());
      BuildersKt.launch(ViewModelKt.getViewModelScope(listViewModel), exceptionHandler, CoroutineStart.DEFAULT, new LoadDataSuspend(listViewModel, null));
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBusUtils.unregister(this);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void onPlaylistChange(MusicPlaylistChangedEvent event) {
      PlaylistListEditViewModel viewModel = (PlaylistListEditViewModel)this.getViewModel();
      // Reloads the list on any playlist change. The activity stays registered until onDestroy, so
      // the event it posts from its own onStop also arrives here.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), AppContextHolder.exceptionHandler, CoroutineStart.DEFAULT, new PlaylistUpdateCoroutine(viewModel, null));
   }

   @Override
   public void onStart() {
      super.onStart();
      // Rebinds every row each time the screen becomes visible, so any flag changes made while it
      // was hidden are drawn.
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public void onStop() {
      super.onStop();
      // Posts only if at least one drag happened during this activity's life.
      if (this.orderChanged) {
         MusicPlaylistChangedEvent changedEvent = new MusicPlaylistChangedEvent();
         EventBus.getDefault().post(changedEvent);
      }
   }

   @Override
   public BaseViewModel createViewModel() {
      // ViewModelProvider returns the same instance across configuration changes, so the loaded
      // list survives rotation.
      return new ViewModelProvider(this).get(PlaylistListEditViewModel.class);
   }

   @Override
   public int getLayoutId() {
      return music.player.musicplayer.networkmusic.lyrics.lyr.R.layout.activity_playlist_list_edit;
   }

   // Looks a view up once and caches it by id.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A null result is also cached; since get then returns null, the id is looked up again on
      // the next call.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
