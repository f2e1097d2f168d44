/*
 * Runs an online music search screen. A MusicSearchEvent or a scroll to the end calls search(),
 * which updates the search history, hides the empty and history panels, shows a shared loading
 * dialog and starts SearchStartCoroutine on SearchRecordViewModel for the current page. Callbacks
 * on the view model's fields fill the result adapter (replacing its items on page 0, appending on
 * later pages), rebuild the history tags, and switch between the empty panel and the list. A
 * tapped result starts AddMusicNetAction, and a QueueItem event either opens the player or shows a
 * bottom sheet of queue and playlist actions. The page field ties paging together: callers set it
 * before calling search().
 */
package app.music.playlist;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.q_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.n0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.ActionCallback;
import app.ads2.BottomDialog;
import app.ads2.ClearPopupOnDismissListener;
import app.ads2.ExitDialogListener;
import app.ads2.LoadingDialogHolder;
import app.ads2.PlaylistItemAddPlayListListener;
import app.ads2.PlaylistItemAddPlaylistListener;
import app.ads2.PlaylistItemPlayNextListener;
import app.adapter.OnItemClickListener;
import app.adapter.SearchResultAdapter;
import analytics.AnalyticsTracker;
import com.music.player.mvvm.model.db.entity.SearchRecord;
import app.decoration.ColorDividerDecoration;
import app.event.MusicSearchEvent;
import app.prefs.QueueItem;
import app.ui.scroll.LoadMoreScrollListener;
import app.util.ActivityNavigator;
import app.util.DimensionUtils;
import app.util.EventBusUtils;
import app.util.LogUtils;
import app.viewmodel.AddMusicNetAction;
import app.viewmodel.BaseViewModel;
import app.viewmodel.InsertSearchRecordCoroutine;
import app.viewmodel.MusicViewModel;
import app.viewmodel.NormalViewModel;
import app.viewmodel.SearchRecordViewModel;
import app.viewmodel.SearchStartCoroutine;
import app.viewmodel.ViewModelHolder;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.PlayingActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;
import com.music.player.ui.model.MusicSearchResult;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.ThreadMode;

public final class SearchOnlineFragment extends BaseViewModelFragment implements
        View.OnClickListener, OnItemClickListener {

    /**
     * Created in onViewCreated; the results callback, onLoadMore and the click routing all read or
     * change its loadState, subItems and listener.
     */
    private SearchResultAdapter searchResultAdapter;

    /**
     * Query from the last accepted search() call, kept so onLoadMore can ask for more pages of the
     * same query; empty until the first search.
     */
    private String keyword = "";

    /**
     * Zero-based result page. onMusicSearchEvent resets it to 0 and onLoadMore raises it by one;
     * both search() and the results callback treat 0 as a fresh query that replaces the list
     * rather than extending it.
     */
    private int page;

    /**
     * Map from view id to view, created on first use by findViewCached and emptied in
     * onDestroyView and clearViewCache so views from an old layout are not handed out.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_online;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so event handling is tied to the lifetime
        // of this view.
        EventBusUtils.register(this);

        final ImageView toTop = (ImageView) findViewCached( R.id.to_top);
        toTop.setOnClickListener(this);
        // Throws if the fragment is no longer attached.
        requireContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 1, false);
        RecyclerView searchResult = (RecyclerView) findViewCached( R.id.search_result);
        searchResult.setLayoutManager(layoutManager);
        // The adapter starts with no items; the results callback below fills subItems.
        searchResultAdapter = new SearchResultAdapter(null, 1);
        final RecyclerView searchResultView = (RecyclerView) findViewCached( R.id.search_result);
        searchResultView.setAdapter(searchResultAdapter);
        final RecyclerView result = (RecyclerView) findViewCached( R.id.search_result);
        final int divideHeight = DimensionUtils.getDimenPx(R.dimen.dp_49);
        final int divideWidth = DimensionUtils.getDimenPx(R.dimen.dp_1);
        final int divideColor = Color.parseColor("#E7E7E7");
        result.g(new ColorDividerDecoration(divideHeight, 0, divideWidth, divideColor));

        ((SearchRecordViewModel) getViewModel()).searchResultsLiveData.f(getViewLifecycleOwner(), new d0_2<List<MusicSearchResult>>() {
            @Override
            public void a(List<MusicSearchResult> tracks) {
                LogUtils.logInfo("search loading", tracks.size());

                // The load state comes from page and list size: page 0 with no tracks sets
                // typeExtra, a later page with no tracks sets stateNoMore, and any non-empty list
                // sets stateLoadMore. For example, page 2 returning 0 tracks sets stateNoMore.
                if(page == 0 && tracks.size() == 0){
                    searchResultAdapter.loadState = searchResultAdapter.typeExtra;
                    searchResultAdapter.notifyDataSetChanged();
                }
                else if(tracks.size() == 0){
                    searchResultAdapter.loadState = searchResultAdapter.stateNoMore;
                    searchResultAdapter.notifyDataSetChanged();
                }
                else{
                    searchResultAdapter.loadState = searchResultAdapter.stateLoadMore;
                    searchResultAdapter.notifyDataSetChanged();
                }

                // Page 0 replaces the adapter's items and later pages append. For example, 20
                // tracks on page 3 are added after what pages 0 to 2 delivered.
                if(page == 0){
                    searchResultAdapter.subItems.clear();
                    searchResultAdapter.subItems.addAll(tracks);
                    searchResultAdapter.notifyDataSetChanged();
                }
                else{
                    searchResultAdapter.subItems.addAll(tracks);
                    searchResultAdapter.notifyDataSetChanged();
                }
            }
        });
        // Taps on result rows reach onItemClick.
        searchResultAdapter.listener = this;

        ((SearchRecordViewModel) getViewModel()).searchResults.f(getViewLifecycleOwner(), new d0_2<List<SearchRecord>>() {
            @Override
            public void a(List<SearchRecord> records) {
                // Each delivery builds a new SearchRecordAdapter over the whole record list,
                // passing the same list as both list arguments.
                final TagFlowLayout tagFlowLayout = (TagFlowLayout) findViewCached( R.id.search_record);
                SearchOnlineFragment fragment = SearchOnlineFragment.this;
                tagFlowLayout.setAdapter(new SearchRecordAdapter(fragment, records, records));
            }
        });

        ((SearchRecordViewModel) getViewModel()).noResult.f(getViewLifecycleOwner(), new d0_2<Boolean>() {
            @Override
            public void a(Boolean noResult) {
                // true shows the empty panel and hides the result list, false does the reverse.
                if(noResult){
                    LinearLayout linearLayout = (LinearLayout) findViewCached( R.id.empty_part);
                    linearLayout.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) findViewCached( R.id.search_result);
                    recyclerView.setVisibility(View.GONE);
                }
                else{
                    LinearLayout linearLayout = (LinearLayout) findViewCached( R.id.empty_part);
                    linearLayout.setVisibility(View.GONE);
                    RecyclerView recyclerView = (RecyclerView) findViewCached( R.id.search_result);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewCached( R.id.search_result);
        recyclerView.h(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // No page is requested before search() has stored a non-empty query.
                if(keyword == null || keyword.length() == 0){
                    LogUtils.logInfo("search pageattttt", page);
                    return;
                }

                // The adapter decides whether another page may be requested; page is left
                // unchanged when it refuses.
                if (!searchResultAdapter.canLoadMore()) {
                    LogUtils.logInfo("search pageattttt", page);
                    return;
                }

                // page is raised before search() so the coroutine receives the next page number
                // and the results callback appends rather than replaces.
                page += 1;
                search(keyword);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()){
            case R.id.to_top:
                ImageView toTop = (ImageView) findViewCached( R.id.to_top);
                toTop.setVisibility(View.GONE);
                RecyclerView result = (RecyclerView) findViewCached( R.id.search_result);
                result.g0(0);
                break;
        }
    }

    /**
     * Acts only on a non-null text that also passes the pd.h_2.J check; otherwise nothing changes.
     * It reuses or inserts a history record, stores the query, hides the empty and history panels,
     * clears held results on page 0, shows the loading dialog and launches SearchStartCoroutine.
     * Callers must set page first: onMusicSearchEvent uses 0 and onLoadMore the next page.
     */
    public final void search(final String text) {
        if (text != null && !pd.h_2.J(text)) {
            SearchRecordViewModel searchRecordViewModel = ((SearchRecordViewModel) getViewModel());
            if (!pd.h_2.J(text)) {
                // Reuse an existing record with the same text, otherwise store a new one.
                SearchRecord existing = null;
                // Matching uses case-sensitive String.equals on the records held now. For example,
                // "Jazz" does not match a stored "jazz", so a new record is inserted. When no list
                // is held yet, the text is always inserted.
                List<SearchRecord> records = searchRecordViewModel.searchResults.d();
                if (records != null) {
                    for (SearchRecord record : records) {
                        if (record.name.equals(text)) {
                            existing = record;
                            break;
                        }
                    }
                }
                if (existing != null) {
                    searchRecordViewModel.updateRecord(existing);
                } else {
                    qd.f_2.f(yb.d_2.c(searchRecordViewModel), ab.e_2.b, null,
                            new InsertSearchRecordCoroutine(searchRecordViewModel, text, null), 2, null);
                }
            }
            LinearLayout linearLayout = (LinearLayout) findViewCached( R.id.empty_part);
            keyword = text;
            linearLayout.setVisibility(View.GONE);
            LinearLayout longSearchRecord = (LinearLayout) findViewCached( R.id.search_record_part);
            longSearchRecord.setVisibility(View.GONE);
            // On a fresh query the held result list is emptied in place and passed back to
            // searchResultsLiveData, so old tracks do not stay on screen while the new page loads.
            if(page == 0){
                List<MusicSearchResult> result = ((SearchRecordViewModel) getViewModel()).searchResultsLiveData.d();
                if(result != null){
                    result.clear();
                }
                ((SearchRecordViewModel) getViewModel()).searchResultsLiveData.l(result);
                LogUtils.logInfo("searchclear", result != null ? result.size() : null);
            }
            SearchRecordViewModel viewModel = ((SearchRecordViewModel) getViewModel());
            q_2 activity = requireActivity();
            // page is copied so the coroutine keeps the value it had at the time of this call.
            int currentPage = page;
            // The dialog is built and shown only while the activity is alive.
            // LoadingDialogHolder.dialog is static and shared: it is built once, reused by later
            // searches, and set to null in onStop.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                if (LoadingDialogHolder.dialog == null) {
                    Dialog dialog = new Dialog(activity, R.style.video_loading_dialog_style);
                    LoadingDialogHolder.dialog = dialog;
                    dialog.setContentView(R.layout.dialog_video_loading);
                }
                Dialog loadingDialog = LoadingDialogHolder.dialog;
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                Dialog shownDialog = LoadingDialogHolder.dialog;
                if (shownDialog != null) {
                    shownDialog.setOnDismissListener(ClearPopupOnDismissListener.INSTANCE);
                }
            }
            qd.f_2.f(yb.d_2.c(viewModel), null, null,
                    new SearchStartCoroutine(viewModel, text, currentPage, activity, null), 3, null);
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        // Every getViewModel() call in this file is cast to SearchRecordViewModel, so this must
        // return that type.
        return (SearchRecordViewModel) new n0_2(this).a(SearchRecordViewModel.class);
    }

    @Override
    public void onItemClick(int position, View view, Object data, Integer musicId) {
        MusicSearchResult result = (MusicSearchResult) data;
        AnalyticsTracker.getInstance(requireContext()).track("搜索页发现新歌点击任一搜索结果", "搜索页发现新歌点击任一搜索结果");
        if (ViewModelHolder.musicViewModel == null) {
            ViewModelHolder.musicViewModel = new MusicViewModel();
        }
        MusicViewModel musicViewModel = ViewModelHolder.musicViewModel;
        assert musicViewModel != null;
        assert musicId != null;
        // musicId must not be null: unboxing it throws NullPointerException even when assertions
        // are disabled.
        int id = musicId;
        if (result != null) {
            qd.f_2.f(yb.d_2.c(musicViewModel), ab.e_2.b, null,
                    new AddMusicNetAction(musicViewModel, result, id, null), 2, null);
        }
        LogUtils.logInfo("SearchActivity musicId", result);
    }

    @org.greenrobot.eventbus.c_2(threadMode = ThreadMode.MAIN)
    public final void onMusicSearchEvent(MusicSearchEvent event) {
        // Only index 0 is acted on: it restarts paging at page 0 and searches event.text. Any
        // other index is ignored.
        switch (event.index){
            case 0:
                page = 0;
                search(event.text);
        }
    }

    @org.greenrobot.eventbus.c_2(threadMode = ThreadMode.MAIN)
    public final void onMusicFromNetSavedEvent(QueueItem event) {
        LogUtils.logInfo("SearchActivity onMusicFromNetSavedEvent", event.music);
        final Music music = event.music;
        // Position 0 opens PlayingActivity with the saved music's id. Position 1 shows a bottom
        // sheet whose rows pass their id to the callback. Other positions do nothing.
        switch (event.position){
            case 0:
                q_2 activity = requireActivity();
                ActivityNavigator.launchActivity(activity, PlayingActivity.class, false, "MUSIC_ID", music.id);
                break;
            case 1:
                q_2 activityWithDialog = requireActivity();
                ActionCallback callback = new ActionCallback(){
                    @Override
                    public void onAction(Object... params) {
                        // params[0] is compared with the three row ids; a value that matches none
                        // of them does nothing.
                        final Object action = params[0];
                        if (Objects.equals(action, R.id.playlist_item_play_next)) {
                            if (ViewModelHolder.playlistViewModel == null) {
                                ViewModelHolder.playlistViewModel = new NormalViewModel();
                            }
                            NormalViewModel playlistViewModel = ViewModelHolder.playlistViewModel;
                            assert playlistViewModel != null;
                            // The shared NormalViewModel in ViewModelHolder is created on first
                            // use, here and in the branch below.
                            playlistViewModel.playNext(requireActivity(), Arrays.asList(music.id));
                            return;
                        }
                        if (Objects.equals(action, R.id.playlist_item_add_play_list)) {
                            if (ViewModelHolder.playlistViewModel == null) {
                                ViewModelHolder.playlistViewModel = new NormalViewModel();
                            }
                            NormalViewModel playlistViewModel = ViewModelHolder.playlistViewModel;
                            assert playlistViewModel != null;
                            playlistViewModel.playQueue(requireActivity(), Arrays.asList(music.id));
                            return;

                        }
                        if (Objects.equals(action, R.id.playlist_item_add_playlist)) {
                            q_2 activity = requireActivity();
                            // IS_NEED_DELETE_WHEN_CANCEL is set to true and passed with the music
                            // id to PlaylistSelectActivity.
                            ActivityNavigator.launchActivity(activity, PlaylistSelectActivity.class, false, "IS_NEED_DELETE_WHEN_CANCEL", true, "MUSIC_ID", xc.j_2.W(Arrays.asList(music.id)));
                            return;
                        }
                    }
                };
                // The sheet is not shown when the activity is destroyed or finishing.
                if (!activityWithDialog.isDestroyed() && !activityWithDialog.isFinishing()) {
                    // The dialog is held in an ObjectRef so every row listener and the close
                    // listener share one reference to it.
                    kotlin.jvm.internal.Ref.ObjectRef<BottomDialog> dialogRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                    BottomDialog dialog = new BottomDialog(activityWithDialog, R.layout.dialog_search_result_item_more, R.style.BottomDialog);
                    dialogRef.element = dialog;
                    ((LinearLayout) dialog.findViewById(R.id.playlist_item_play_next))
                            .setOnClickListener(new PlaylistItemPlayNextListener(callback, dialogRef));
                    ((LinearLayout) dialogRef.element.findViewById(R.id.playlist_item_add_play_list))
                            .setOnClickListener(new PlaylistItemAddPlayListListener(callback, dialogRef));
                    ((LinearLayout) dialogRef.element.findViewById(R.id.playlist_item_add_playlist))
                            .setOnClickListener(new PlaylistItemAddPlaylistListener(callback, dialogRef));
                    ((TextView) dialogRef.element.findViewById(R.id.close)).setOnClickListener(new ExitDialogListener(dialogRef));
                    // The back key and taps outside the sheet also close it.
                    dialogRef.element.setCanceledOnTouchOutside(true);
                    dialogRef.element.setCancelable(true);
                    dialogRef.element.show();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing viewCache drops views of the destroyed layout, so lookups after a new view is
        // created find fresh views.
        EventBusUtils.unregister(this);
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onStop() {
        // Dismisses the shared loading dialog if it is showing, and logs a failed dismiss instead
        // of rethrowing it.
        Activity activity = requireActivity();
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Dialog loadingDialog = LoadingDialogHolder.dialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.logError(e.getMessage());
                }
            }
        }
        // Reached on every stop, so the next search builds a new dialog against the activity that
        // is current then.
        LoadingDialogHolder.dialog = null;
        super.onStop();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for id, or finds it under getView() and caches it. With no root view
     * it returns null and caches nothing. A lookup that finds nothing stores null, and because
     * null counts as a miss, the next call looks it up again.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
