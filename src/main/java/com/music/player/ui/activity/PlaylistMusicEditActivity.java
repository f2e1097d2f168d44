/*
 * Lets the user tick songs and then play them, queue them, add them to a playlist or remove them,
 * and for some list types drag rows into a new order. onCreate reads the intent extras, wires the
 * buttons and the list, observes MusicListViewModel.musicList and starts a load of the passed ids.
 * Selection is kept on the Music objects in adapter.items, so the row listener, select-all and
 * takeSelectedIds all read and write that one list. A drag sets orderChanged, and onStop then
 * writes the adapter's order through MyFavoriteViewModel or PlaylistMusicViewModel, depending on
 * playlistType.
 */
package com.music.player.ui.activity;

import app.adapter.MusicEditAdapter;
import app.adapter.OnItemClickListener;
import app.adapter.OnRangeChangeListener;

import analytics.AnalyticsTracker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.music.player.mvvm.model.db.entity.Music;

import androidx.lifecycle.ViewModelKt;

import app.decoration.ColorDividerDecoration;
import app.decoration.DragCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.AddPlaylistEvent;
import app.datastore.PlayConfig;

import app.util.ActivityNavigator;
import kotlinx.coroutines.Dispatchers;
import app.util.DimensionUtils;
import app.util.StatusBarHelper;
import app.media.StringResources;

import app.viewmodel.BaseViewModel;
import app.viewmodel.LoadMusicByIdsCoroutine;
import app.viewmodel.MusicListViewModel;
import app.viewmodel.MyFavoriteViewModel;
import app.viewmodel.PlayQueueViewModel;
import app.viewmodel.PlaylistDeleteMusicsAction;
import app.viewmodel.PlaylistMusicViewModel;
import app.viewmodel.RemoveFavoriteSuspend;
import app.viewmodel.ReplacePlayQueueJob;
import app.viewmodel.UpdateFavoriteOrderCoroutine;
import app.viewmodel.UpdateMusicOrderAction;
import app.viewmodel.ViewModelHolder;

/**
 * Multi-select editing screen for the songs whose ids arrive in the "MUSIC_ID" extra. A row counts
 * as selected while its Music.isSelected flag is true. The screen closes at once if no ids are
 * passed.
 */
public final class PlaylistMusicEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id-to-View map built lazily by findCachedView; it stays null until the first lookup.
     */
    public HashMap viewCache;
    /**
     * Read from the PLAYLIST_TYPE extra, or 0 if absent. It picks the analytics events and the
     * storage paths: only types 3 and 7 persist removals or a new order, and types 1, 2, 4, 5, 6
     * and 8 hide remove and disable dragging.
     */
    public int playlistType;
    /**
     * Set to -1 by the constructor, then overwritten in onCreate with the PLAYLIST_ID extra or 0.
     * Type 7 removal runs only when this is above 0, and the type 7 order save passes it along.
     */
    public long playlistId;
    /**
     * Ids from the MUSIC_ID extra; onCreate finishes the activity when this is null or empty.
     */
    public long[] musicIds;
    // 执行编辑操作后, 是否需要更新数据库
    public boolean orderChanged;
    /**
     * Its items list is the single source for both the selection flags and the row order that
     * onStop saves.
     */
    public MusicEditAdapter adapter;
    /**
     * PlaylistMusicViewModel resolved on the first getValue() call; only the type 7 remove and
     * order-save paths read it.
     */
    public final Lazy viewModelLazy;

    public PlaylistMusicEditActivity() {
        this.playlistId = -1L;
        this.adapter = new MusicEditAdapter();
        // The two Function0 callbacks fetch the ViewModelStore and the default factory only on
        // first access, after the activity has been attached, not while the constructor runs.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PlaylistMusicViewModel.class), new Function0<ViewModelStore>() {
            @Override
            public ViewModelStore invoke() {
                return getViewModelStore();
            }
        }, new Function0<ViewModelProvider.Factory>() {
            @Override
            public ViewModelProvider.Factory invoke() {
                return getDefaultViewModelProviderFactory();
            }
        });
    }

    /**
     * Clears the selected flag on every current row without notifying the adapter. onCreate calls
     * it before rows load, and onDestroy calls it so no Music object is left marked.
     */
    public final void clearSelection() {
        Iterator iterator = this.adapter.items.iterator();

        while(iterator.hasNext()) {
            ((Music)iterator.next()).setSelected(false);
        }
    }

    /**
     * Collects the ids of all rows in display order; after a drag this is the new order that
     * onStop saves. Returns an empty list when the adapter has no rows.
     */
    public final ArrayList<Long> getAllMusicIds() {
        List list = this.adapter.items;
        ArrayList<Long> ids = new ArrayList<>();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Music music = (Music)iterator.next();
            ids.add(Long.valueOf(music.getId()));
        }

        return ids;
    }

    /**
     * Returns the ids of selected rows in list order and resets their flags, the count tip to 0
     * and the select-all icon. Each of the four song actions calls this first and returns at once
     * when the result is empty, leaving the screen open.
     */
    public final ArrayList<Long> takeSelectedIds() {
        List list = this.adapter.items;
        ArrayList<Long> res = new ArrayList<>();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Music music = (Music)iterator.next();
            if (music.isSelected()) {
                res.add(Long.valueOf(music.getId()));
                music.setSelected(false);
            }
        }

        ((TextView)this.findCachedView(R.id.count_tip)).setText(StringResources.getString3(R.string.str_select_count_tip, new Object[]{0}));
        ImageView selectAll = (ImageView)this.findCachedView(R.id.select_all);
        selectAll.setSelected(false);
        return res;
    }

    /**
     * Finishes this screen when an AddPlaylistEvent is delivered, and runs on the main thread. Of
     * the four song actions, add_playlist is the only one that does not call finish() itself.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onAddPlaylistEvent(AddPlaylistEvent event) {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which fails every branch below, so nothing happens.
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        // top_back takes the outer else branch and only finishes; every other id is tested in the
        // chain inside.
        if (viewId == null || viewId != R.id.top_back) {
            if (viewId != null && viewId == R.id.select_all) {
                ImageView selectAll = (ImageView)this.findCachedView(R.id.select_all);
                ImageView selectAllState = (ImageView)this.findCachedView(R.id.select_all);
                // Toggles the select-all icon, then reads the new state back to decide whether to
                // mark or clear every row.
                selectAll.setSelected(!selectAllState.isSelected());
                selectAllState = (ImageView)this.findCachedView(R.id.select_all);
                if (selectAllState.isSelected()) {
                    MusicEditAdapter musicAdapter = this.adapter;
                    Iterator iterator = musicAdapter.items.iterator();

                    while(iterator.hasNext()) {
                        Object item = iterator.next();
                        ((Music)item).setSelected(true);
                    }

                    // Notifying the adapter redraws the ticks, and the tip shows the full row
                    // count: for example, 12 rows gives 12.
                    musicAdapter.notifyDataSetChanged();
                    ((TextView)this.findCachedView(R.id.count_tip)).setText(StringResources.getString3(R.string.str_select_count_tip, new Object[]{this.adapter.items.size()}));
                } else {
                    MusicEditAdapter musicAdapter = this.adapter;
                    Iterator iterator = musicAdapter.items.iterator();

                    while(iterator.hasNext()) {
                        Object item = iterator.next();
                        ((Music)item).setSelected(false);
                    }

                    // The reverse path: all flags are cleared, the rows are redrawn and the tip
                    // goes back to 0.
                    musicAdapter.notifyDataSetChanged();
                    ((TextView)this.findCachedView(R.id.count_tip)).setText(StringResources.getString3(R.string.str_select_count_tip, new Object[]{0}));
                }
            } else if (viewId != null && viewId == R.id.play_all) {
                // Taking the ids clears the selection before the queue is replaced; with nothing
                // selected the screen stays open.
                ArrayList<Long> list = this.takeSelectedIds();

                if (list.isEmpty()) {
                    return;
                }

                PlayConfig.INSTANCE.updatePlayQueueInfo(0, 0L, null);
                // The player view model is a shared holder field, created here on first use if
                // nothing has set it yet.
                if (ViewModelHolder.playerViewModel == null) {
                    final PlayQueueViewModel viewModel = new PlayQueueViewModel();
                    ViewModelHolder.playerViewModel = viewModel;
                }

                final PlayQueueViewModel ref = ViewModelHolder.playerViewModel;
                if (!list.isEmpty()) {
                    // ReplacePlayQueueJob runs on the IO dispatcher in the shared view model's own
                    // scope, not one tied to this activity, so the finish() below does not depend
                    // on it.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(ref), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReplacePlayQueueJob(ref, list, this, null));
                }
                // Logs one analytics event per list type; type 7 and any value not listed log
                // nothing.
                switch(this.playlistType) {
                    case 1:
                        AnalyticsTracker.getInstance(this).logEvent("专辑详情页选择播放", "专辑详情页选择播放");
                        break;
                    case 2:
                        AnalyticsTracker.getInstance(this).logEvent("艺人详情页选择播放", "艺人详情页选择播放");
                        break;
                    case 3:
                        AnalyticsTracker.getInstance(this).logEvent("我的最爱选择播放", "我的最爱选择播放");
                        break;
                    case 4:
                        AnalyticsTracker.getInstance(this).logEvent("最常播放选择播放", "最常播放选择播放");
                        break;
                    case 5:
                        AnalyticsTracker.getInstance(this).logEvent("最近播放选择播放", "最近播放选择播放");
                        break;
                    case 6:
                        AnalyticsTracker.getInstance(this).logEvent("最近添加播放全部", "最近添加播放全部");
                        break;
                    case 7:
                    default:
                        break;
                    case 8:
                        AnalyticsTracker.getInstance(this).logEvent("乐库选择播放", "乐库选择播放");
                }

                this.finish();
            } else {
                ArrayList<Long> selectedIds;
                // Hands the selected ids to PlayQueueViewModel.musicToPlayQueue instead of
                // launching ReplacePlayQueueJob and does not touch PlayConfig. It then logs by
                // type and finishes.
                if (viewId != null && viewId == R.id.add_play_list) {
                    selectedIds = this.takeSelectedIds();
                    if (selectedIds.isEmpty()) {
                        return;
                    }

                    if (ViewModelHolder.playerViewModel == null) {
                        final PlayQueueViewModel viewModel = new PlayQueueViewModel();
                        ViewModelHolder.playerViewModel = viewModel;
                    }

                    final PlayQueueViewModel ref = ViewModelHolder.playerViewModel;
                    ref.musicToPlayQueue(this, selectedIds);
                    switch(this.playlistType) {
                        case 1:
                            AnalyticsTracker.getInstance(this).logEvent("专辑详情页选择添加到队列", "专辑详情页选择添加到队列");
                            break;
                        case 2:
                            AnalyticsTracker.getInstance(this).logEvent("艺人详情页选择添加到队列", "艺人详情页选择添加到队列");
                            break;
                        case 3:
                            AnalyticsTracker.getInstance(this).logEvent("我的最爱选择添加到队列", "我的最爱选择添加到队列");
                            break;
                        case 4:
                            AnalyticsTracker.getInstance(this).logEvent("最常播放选择添加到队列", "最常播放选择添加到队列");
                            break;
                        case 5:
                            AnalyticsTracker.getInstance(this).logEvent("最近播放选择添加到队列", "最近播放选择添加到队列");
                            break;
                        case 6:
                            AnalyticsTracker.getInstance(this).logEvent("最近添加选择添加到队列", "最近添加选择添加到队列");
                            break;
                        case 7:
                        default:
                            break;
                        case 8:
                            AnalyticsTracker.getInstance(this).logEvent("乐库选择添加到队列", "乐库选择添加到队列");
                    }

                    this.finish();
                } else if (viewId != null && viewId == R.id.add_playlist) {
                    selectedIds = this.takeSelectedIds();
                    if (selectedIds.isEmpty()) {
                        return;
                    }

                    switch(this.playlistType) {
                        case 1:
                            AnalyticsTracker.getInstance(this).logEvent("专辑详情页选择添加到歌单", "专辑详情页选择添加到歌单");
                            break;
                        case 2:
                            AnalyticsTracker.getInstance(this).logEvent("艺人详情页选择添加到歌单", "艺人详情页选择添加到歌单");
                            break;
                        case 3:
                            AnalyticsTracker.getInstance(this).logEvent("我的最爱选择添加到歌单", "我的最爱选择添加到歌单");
                            break;
                        case 4:
                            AnalyticsTracker.getInstance(this).logEvent("最常播放选择添加到歌单", "最常播放选择添加到歌单");
                            break;
                        case 5:
                            AnalyticsTracker.getInstance(this).logEvent("最近播放选择添加到歌单", "最近播放选择添加到歌单");
                            break;
                        case 6:
                            AnalyticsTracker.getInstance(this).logEvent("最近添加选择添加到歌单", "最近添加选择添加到歌单");
                            break;
                        case 7:
                        default:
                            break;
                        case 8:
                            AnalyticsTracker.getInstance(this).logEvent("乐库选择添加到歌单", "乐库选择添加到歌单");
                    }

                    ActivityNavigator.launchActivity(this, PlaylistSelectActivity.class, false, "MUSIC_ID", CollectionsKt.toLongArray(selectedIds));
                } else if (viewId != null && viewId == R.id.remove) {
                    // The favorites removal event is logged before the selection is checked, so it
                    // fires even when nothing is selected.
                    if (this.playlistType == 3) {
                        AnalyticsTracker.getInstance(this).logEvent("我的最爱选择移除", "我的最爱选择移除");
                    }

                    ArrayList<Long> list = this.takeSelectedIds();
                    if (list.isEmpty()) {
                        return;
                    }

                    // Only types 3 and 7 delete from storage. For any other type the rows are just
                    // dropped from the adapter before the screen closes.
                    switch(this.playlistType) {
                        case 3:
                            if (ViewModelHolder.settingsViewModel == null) {
                                MyFavoriteViewModel viewModel = new MyFavoriteViewModel();
                                ViewModelHolder.settingsViewModel = viewModel;
                            }

                            MyFavoriteViewModel settingsViewModel = ViewModelHolder.settingsViewModel;
                            MyFavoriteViewModel ref = settingsViewModel;
                            // Type 3 removal is skipped while the favorites LiveData holds no
                            // value.
                            if (!list.isEmpty() && ref.getFavoritesLiveData().getValue() != null) {
                                BuildersKt.launch(ViewModelKt.getViewModelScope(ref), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RemoveFavoriteSuspend(ref, list, null));
                            }
                            break;
                        case 7:
                            PlaylistMusicViewModel playlistMusicViewModel = (PlaylistMusicViewModel) viewModelLazy.getValue();
                            long id = this.playlistId;
                            // A playlist id of 0 or less, which is the value when PLAYLIST_ID is
                            // absent, skips the delete.
                            if (!list.isEmpty() && id > 0L) {
                                BuildersKt.launch(ViewModelKt.getViewModelScope(playlistMusicViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PlaylistDeleteMusicsAction(playlistMusicViewModel, id, list, null));
                            }
                    }

                    // Keeps the rows whose id is not in the removed list; contains compares boxed
                    // ids, so removing [5, 9] from rows 3, 5 and 9 leaves only row 3.
                    final List data = this.adapter.items;
                    ArrayList result = new ArrayList();
                    Iterator iterator = data.iterator();

                    while(iterator.hasNext()) {
                        Object item = iterator.next();
                        if (!list.contains(((Music)item).getId())) {
                            result.add(item);
                        }
                    }

                    MusicEditAdapter musicAdapter = this.adapter;
                    musicAdapter.setItems(result);
                    this.finish();
                }
            }
        } else {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.INSTANCE.setDarkStatusBar(this);
        // Missing extras default to type 0 and playlist id 0.
        this.playlistType = this.getIntent().getIntExtra("PLAYLIST_TYPE", 0);
        this.musicIds = this.getIntent().getLongArrayExtra("MUSIC_ID");
        this.playlistId = this.getIntent().getLongExtra("PLAYLIST_ID", 0L);
        if (this.musicIds != null) {
            long[] ids = this.musicIds;
            // (length == 0) ^ true is a non-empty check; an empty array falls through to finish()
            // just as a null one does.
            if ((ids.length == 0) ^ true) {
                // These list types hide the remove action and do not allow drag sorting
                boolean dragEnable = true;
                if (this.playlistType == 1 || this.playlistType == 2 || this.playlistType == 4 || this.playlistType == 5 || this.playlistType == 6 || this.playlistType == 8) {
                    LinearLayout removeLayout = (LinearLayout)this.findCachedView(R.id.remove);
                    removeLayout.setVisibility(LinearLayout.INVISIBLE);
                    dragEnable = false;
                }

                ((ImageView)this.findCachedView(R.id.top_back)).setOnClickListener(this);
                ((ImageView)this.findCachedView(R.id.select_all)).setOnClickListener(this);
                ((LinearLayout)this.findCachedView(R.id.play_all)).setOnClickListener(this);
                ((LinearLayout)this.findCachedView(R.id.add_play_list)).setOnClickListener(this);
                ((LinearLayout)this.findCachedView(R.id.add_playlist)).setOnClickListener(this);
                ((LinearLayout)this.findCachedView(R.id.remove)).setOnClickListener(this);
                this.clearSelection();
                ((TextView)this.findCachedView(R.id.count_tip)).setText(StringResources.getString3(R.string.str_select_count_tip, new Object[]{0}));
                ((RecyclerView)this.findCachedView(R.id.playlist_music)).setLayoutManager(new LinearLayoutManager(this, 1, false));
                RecyclerView playlistMusic = (RecyclerView)this.findCachedView(R.id.playlist_music);
                playlistMusic.setAdapter(this.adapter);
                ((RecyclerView)this.findCachedView(R.id.playlist_music)).addItemDecoration(new ColorDividerDecoration(DimensionUtils.getDimenPx(R.dimen.dp_99), 0, DimensionUtils.getDimenPx(R.dimen.dp_1), Color.parseColor("#E7E7E7")));
                MusicEditAdapter musicAdapter = this.adapter;
                musicAdapter.listener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, Object item, Integer payLoad) {
                        if (PlaylistMusicEditActivity.this.playlistType == 3) {
                            AnalyticsTracker.getInstance(PlaylistMusicEditActivity.this).logEvent("我的最爱点击选择", "我的最爱点击选择");
                        }

                        // Recounts the flags over all rows after each click. For example, 3 of 10
                        // selected sets the tip to 3 and select-all off. Select-all turns on only
                        // when every row is selected, which includes an empty list, since 0 equals
                        // 0.
                        List items = PlaylistMusicEditActivity.this.adapter.items;
                        int selectedCount = 0;
                        for (Object element : items) {
                            Music music = (Music)element;
                            if (music.isSelected()) {
                                ++selectedCount;
                            }
                        }

                        ImageView selectAll = (ImageView)PlaylistMusicEditActivity.this.findCachedView(R.id.select_all);
                        selectAll.setSelected(items.size() == selectedCount);
                        ((TextView)PlaylistMusicEditActivity.this.findCachedView(R.id.count_tip)).setText(StringResources.getString3(R.string.str_select_count_tip, new Object[]{selectedCount}));
                    }
                };
                // Drag sorting is attached only for the types left enabled above: 0, 3, 7 and any
                // other value not in that list.
                if (dragEnable) {
                    new ItemTouchHelper(new DragCallback<>(musicAdapter, false, 2)).attachToRecyclerView((RecyclerView)this.findCachedView(R.id.playlist_music));
                    // The adapter's range-change callback only sets orderChanged and logs for
                    // types 3 and 7; the write itself waits for onStop.
                    this.adapter.longClickListener = new OnRangeChangeListener<Music>() {
                        @Override
                        public void onRangeChanged(int startIndex, int endIndex) {
                            PlaylistMusicEditActivity.this.orderChanged = true;
                            if (PlaylistMusicEditActivity.this.playlistType == 3) {
                                AnalyticsTracker.getInstance(PlaylistMusicEditActivity.this).logEvent("我的最爱选择自定义排序", "我的最爱选择自定义排序");
                            } else if (PlaylistMusicEditActivity.this.playlistType == 7) {
                                AnalyticsTracker.getInstance(PlaylistMusicEditActivity.this).logEvent("歌单列表选择自定义排序", "歌单列表选择自定义排序");
                            }

                        }
                    };
                }

                MusicListViewModel musicListViewModel = (MusicListViewModel)this.getViewModel();
                // Each emission replaces the rows with a fresh ArrayList copy, so later removals
                // and reorders act on that copy rather than on the emitted list.
                musicListViewModel.musicList.observe(this, new Observer<List<Music>>() {
                    @Override
                    public void onChanged(List<Music> it) {
                        ArrayList<Music> items = new ArrayList<>();
                        items.addAll(it);
                        PlaylistMusicEditActivity.this.adapter.setItems(items);
                    }
                });
                musicListViewModel = (MusicListViewModel)this.getViewModel();
                ids = this.musicIds;
                List<Long> list = ArraysKt.toList(ids);
                // Launched with an empty context, so unlike the IO launches elsewhere it runs on
                // the list view model scope's own dispatcher. The observer is registered first, so
                // nothing the load posts to musicList is missed.
                BuildersKt.launch(ViewModelKt.getViewModelScope(musicListViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMusicByIdsCoroutine(musicListViewModel, list, null));
                // Returning here skips the finish() that ends the screen for missing or empty ids.
                return;
            }
        }

        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves every current Music object unselected once the screen is destroyed.
        this.clearSelection();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws all rows on each start, for example when coming back from
        // PlaylistSelectActivity, so ticks that takeSelectedIds cleared without notifying the
        // adapter also disappear from view.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop writes the final order once instead of on every drag. onStop also runs
        // when the screen is only covered, and resetting the flag below stops a repeat save on the
        // next stop.
        if (this.orderChanged) {
            if (this.playlistType == 3) {
                AnalyticsTracker.getInstance(this).logEvent("我的最爱自定义排序修改成功", "我的最爱自定义排序修改成功");
                if (ViewModelHolder.settingsViewModel == null) {
                    MyFavoriteViewModel viewModel = new MyFavoriteViewModel();
                    ViewModelHolder.settingsViewModel = viewModel;
                }

                MyFavoriteViewModel settingsViewModel = ViewModelHolder.settingsViewModel;
                MyFavoriteViewModel ref = settingsViewModel;
                ArrayList<Long> allMusicIds = this.getAllMusicIds();
                if (!allMusicIds.isEmpty()) {
                    // Type 3 passes the whole current order to UpdateFavoriteOrderCoroutine, and
                    // an empty list is not saved.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(ref), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateFavoriteOrderCoroutine(ref, allMusicIds, null));
                }
            } else if (this.playlistType == 7) {
                AnalyticsTracker.getInstance(this).logEvent("歌单列表自定义排序修改成功", "歌单列表自定义排序修改成功");
                // Type 7 saves the full id list together with playlistId. Any other type with a
                // changed order saves nothing but still clears the flag.
                PlaylistMusicViewModel playlistMusicViewModel = (PlaylistMusicViewModel)this.viewModelLazy.getValue();
                ArrayList<Long> allMusicIds = this.getAllMusicIds();
                // Not the view model's scope: leaving the screen ended it and the save with it.
                BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateMusicOrderAction(playlistMusicViewModel, allMusicIds, this.playlistId, null));
            }

            this.orderChanged = false;
        }

    }

    @Override
    public BaseViewModel createViewModel() {
        // Builds the MusicListViewModel from this activity's own ViewModelProvider; onCreate casts
        // getViewModel() back to this type.
        ViewModel viewModel = (new ViewModelProvider(this)).get(MusicListViewModel.class);
        return (MusicListViewModel)viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playlist_music_edit;
    }

    /**
     * Looks each view up once and reuses it. A null result is stored, but because get then returns
     * null again, the view is searched for afresh on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View res = (View)this.viewCache.get(id);
        if (res == null) {
            View found = this.findViewById(id);
            this.viewCache.put(id, found);
            res = found;
        }

        return res;
    }

}
