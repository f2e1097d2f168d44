/*
 * Shows local search results in three sections and opens the matching screen when a row is tapped.
 * A search event clears the collected results and asks the view model for new ones. Each of the
 * three LiveData observers wraps its list with a header row, and with a trailing "more" row when
 * the list reaches the limit, stores it under its type key and calls refreshResults.
 * refreshResults rebuilds the adapter only once every key is present, so the sections are redrawn
 * together in type order. Event bus registration and the view cache last from onViewCreated to
 * onDestroyView.
 */
package app.music.playlist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OnItemClickListener;
import app.adapter.SearchResultAdapter;
import app.ads2.MusicDialogs;
import analytics.AnalyticsTracker;
import app.music.repository.RepositoryProvider;
import app.decoration.ColorDividerDecoration;
import app.event.MusicSearchEvent;
import app.event.NextMusicChangedEvent;
import app.datastore.PlayConfig;
import app.util.ActivityNavigator;
import app.util.DimensionUtils;
import app.util.EventBusUtils;
import app.util.LogUtils;
import app.media.StringResources;
import app.viewmodel.AlbumColorItem;
import app.viewmodel.BaseViewModel;
import app.viewmodel.SearchLocalViewModel;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.LocalSearchActivity;
import com.music.player.ui.activity.PlayingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LocalSearchFragment extends BaseViewModelFragment implements OnItemClickListener {
    /**
     * Maps view ids to the views findCachedView found; it is cleared when the view is destroyed so
     * a new hierarchy gets looked up again.
     */
    public HashMap viewCache;
    /**
     * Assigned in onViewCreated; the methods that read it throw
     * UninitializedPropertyAccessException while it is still null.
     */
    public SearchResultAdapter adapter;
    /**
     * Count sent with each search; a section that comes back with at least this many items gets a
     * trailing "more" row.
     */
    public final int resultLimit = 4;
    /**
     * Collected row lists per type (0 songs, 1 albums, 2 artists, going by the header strings the
     * observers add); display order comes from resultTypes, not from insertion order.
     */
    public Map<Integer, List<AlbumColorItem>> resultsByType = new LinkedHashMap();
    /**
     * Last search text, reused by the "more" navigation and by the initial load in onViewCreated.
     */
    public String keyword = "";
    /**
     * Order in which sections are shown; its size is how many stored lists refreshResults waits
     * for.
     */
    public List<Integer> resultTypes = CollectionsKt.listOf(new Integer[]{0, 1, 2});

    // Shows the results only once every result type has reported back.
    public static final void refreshResults(LocalSearchFragment fragment) {
        // Right after a search event clears the map, the first two observer callbacks return here
        // without touching the adapter, and the third one rebuilds everything.
        if (fragment.resultsByType.size() == fragment.resultTypes.size()) {
            SearchResultAdapter searchAdapter = fragment.adapter;
            if (searchAdapter != null) {
                searchAdapter.clear();
                // Rows are appended per type in resultTypes order, so songs come before albums and
                // artists whatever order the observers fired in.
                for (int type : fragment.resultTypes) {
                    if (fragment.resultsByType.containsKey(Integer.valueOf(type))) {
                        SearchResultAdapter adapterInstance = fragment.adapter;
                        if (adapterInstance != null) {
                            List<AlbumColorItem> resultsForType = fragment.resultsByType.get(Integer.valueOf(type));
                            Intrinsics.checkNotNull(resultsForType);
                            Intrinsics.checkNotNullExpressionValue(resultsForType, "subItems");
                            adapterInstance.items.addAll(resultsForType);
                            adapterInstance.notifyDataSetChanged();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
                            throw null;
                        }
                    }
                }
                SearchResultAdapter adapterInstance2 = fragment.adapter;
                if (adapterInstance2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
                    throw null;
                }
                // Every section always carries its header row, so three items means all sections
                // came back empty; e.g. zero songs, one album and zero artists gives 4 items and
                // shows the list.
                if (adapterInstance2.getItemCount() <= 3) {
                    LinearLayout emptyLayout = (LinearLayout) fragment.findCachedView(R.id.empty_part);
                    Intrinsics.checkNotNullExpressionValue(emptyLayout, "empty_part");
                    emptyLayout.setVisibility(View.VISIBLE);
                    RecyclerView searchResult = (RecyclerView) fragment.findCachedView(R.id.search_result);
                    Intrinsics.checkNotNullExpressionValue(searchResult, "search_result");
                    searchResult.setVisibility(View.GONE);
                    return;
                }
                LinearLayout emptyLayout2 = (LinearLayout) fragment.findCachedView(R.id.empty_part);
                Intrinsics.checkNotNullExpressionValue(emptyLayout2, "empty_part");
                emptyLayout2.setVisibility(View.GONE);
                RecyclerView searchResult2 = (RecyclerView) fragment.findCachedView(R.id.search_result);
                Intrinsics.checkNotNullExpressionValue(searchResult2, "search_result");
                searchResult2.setVisibility(View.VISIBLE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
            throw null;
        }
    }

    /**
     * ViewModelProvider(this) is scoped to the fragment, so the same SearchLocalViewModel comes
     * back across view recreations while the fragment lives; the base class stores it on each
     * onViewCreated.
     */
    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(SearchLocalViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026calViewModel::class.java)");
        return (SearchLocalViewModel) viewModel;
    }

    /**
     * Returns the ids of the songs a row stands for: the row's own song for type 0, or every song
     * of the named album (1) or artist (2). It returns null for a null row, a null or empty name,
     * any other type, or when the repository gives null. Album and artist lookups block the
     * calling thread in runBlocking until the repository returns.
     */
    public final List<Long> getResultMusicIds(AlbumColorItem item) throws InterruptedException {
        CharSequence charSequence;
        Iterable<Music> iterable;
        // The name check runs before the type switch, so even a song row with an empty name yields
        // null.
        if (item != null && (charSequence = item.name) != null && charSequence.length() != 0) {
            String name = String.valueOf(item.name);
            int dataType = item.dataType;
            if (dataType == 0) {
                // Arrays.asList gives a fixed-size list, so callers cannot add to it.
                return Arrays.asList(Long.valueOf(item.music.getId()));
            }
            ArrayList arrayList = null;
            if (dataType != 1) {
                if (dataType != 2) {
                    return null;
                }
                iterable = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, cont) -> RepositoryProvider.getMusicListRepository().getArtistMusic(name, cont));
            } else {
                iterable = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, cont) -> RepositoryProvider.getMusicListRepository().getAlbumMusic(name, cont));
            }
            if (iterable != null) {
                // collectionSizeOrDefault uses the iterable's size when it is a Collection, else
                // 10, only as the initial capacity.
                arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Music music : iterable) {
                    arrayList.add(music.getId());
                }
            }
            return arrayList;
        }
        return null;
    }

    @Override
    public void onItemClick(int action, View view, Object obj, Integer num) {
        final AlbumColorItem albumColorItem = (AlbumColorItem) obj;
        if (albumColorItem != null) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            final FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            boolean showPlayAll = false;
            if (num != null && num.intValue() == 0) {
                int dataType = albumColorItem.dataType;
                if (dataType == 0) {
                    AnalyticsTracker.getInstance(requireActivity).logEvent("搜索页本地查找点击任一歌曲搜索结果", "搜索页本地查找点击任一歌曲搜索结果");
                    SearchResultAdapter videoHistoryAdapter = this.adapter;
                    if (videoHistoryAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
                        throw null;
                    }
                    Iterable iterable = videoHistoryAdapter.items;
                    // Has one entry per song row. Header, "more", album and artist rows are
                    // skipped, so the queue holds only real songs.
                    ArrayList<Long> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        AlbumColorItem entry = (AlbumColorItem) it.next();
                        if (entry.dataType == 0 && entry.music != null) {
                            arrayList.add(Long.valueOf(entry.music.getId()));
                        }
                    }
                    PlayConfig.INSTANCE.updatePlayQueueInfo(8, 0L, null);
                    // PlayingActivity gets the clicked song's id and the array of all song-row ids
                    // in display order; with three song rows shown the array holds three ids,
                    // whichever row was tapped.
                    ActivityNavigator.launchActivity(requireActivity, PlayingActivity.class, false, "MUSIC_ID", albumColorItem.music.getId(), "NORMAL_VALUE", CollectionsKt.toLongArray(arrayList));
                    return;
                } else if (dataType == 1) {
                    AnalyticsTracker.getInstance(requireActivity).logEvent("搜索页本地查找点击任一专辑搜索结果", "搜索页本地查找点击任一专辑搜索结果");
                    // Album rows open the group screen with type 1 and the album name; a missing
                    // albumUri is sent as an empty string rather than null.
                    ActivityNavigator.launchActivity(requireActivity, GroupDetailNormalActivity.class, false, "type", 1, "GROUP_NAME", String.valueOf(albumColorItem.name), "MUSIC_BG", albumColorItem.albumUri != null ? albumColorItem.albumUri : "");
                    return;
                } else {
                    AnalyticsTracker.getInstance(requireActivity).logEvent("搜索页本地查找点击任一艺人搜索结果", "搜索页本地查找点击任一艺人搜索结果");
                    ActivityNavigator.launchActivity(requireActivity, GroupDetailNormalActivity.class, false, "type", 2, "GROUP_NAME", String.valueOf(albumColorItem.name), "MUSIC_BG", albumColorItem.albumUri != null ? albumColorItem.albumUri : "");
                    return;
                }
            } else if (num != null && num.intValue() == 1) {
                MusicDialogs dialogs = MusicDialogs.shared;
                CollectionActionListener actionListener = new CollectionActionListener(this, albumColorItem, requireActivity);
                // showPlayAll is true for every non-song row and false for songs.
                if (albumColorItem.dataType != 0) {
                    showPlayAll = true;
                }
                dialogs.showFolderMoreDialog(requireActivity, actionListener, showPlayAll);
                return;
            } else if (num != null && num.intValue() == 2) {
                // The analytics event is picked by dataType, and anything besides 0 and 1 is
                // logged as an artist.
                int dataType = albumColorItem.dataType;
                if (dataType == 0) {
                    AnalyticsTracker.getInstance(requireContext()).logEvent("搜索页本地查找结果点击歌曲更多", "搜索页本地查找结果点击歌曲更多");
                } else if (dataType == 1) {
                    AnalyticsTracker.getInstance(requireContext()).logEvent("搜索页本地查找结果点击专辑更多", "搜索页本地查找结果点击专辑更多");
                } else {
                    AnalyticsTracker.getInstance(requireContext()).logEvent("搜索页本地查找结果点击艺人更多", "搜索页本地查找结果点击艺人更多");
                }
                // Opens the full local search with the stored keyword and this row's dataType as
                // SEARCH_TYPE.
                ActivityNavigator.launchActivity(requireActivity, LocalSearchActivity.class, false, "NORMAL_VALUE", this.keyword, "SEARCH_TYPE", albumColorItem.dataType);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // super runs first; through onDestroyed it clears the view cache. Unregistering pairs with
        // the register in onViewCreated, so bus events stop once the view is gone.
        super.onDestroyView();
        EventBusUtils.unregister(this);
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMusicSearchEvent(MusicSearchEvent indexedText) {
        Intrinsics.checkNotNullParameter(indexedText, "event");
        this.resultsByType.clear();
        // Kept for the "more" navigation in onItemClick.
        this.keyword = indexedText.getText();
        ((SearchLocalViewModel) getViewModel()).updateSearch(this.keyword, this.resultLimit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNextMusicChangedEvent(NextMusicChangedEvent musicRef) {
        Intrinsics.checkNotNullParameter(musicRef, "event");
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        EventBusUtils.register(this);
        // findCachedView needs getView() to be non-null, which holds here because onCreateView has
        // already returned the view.
        RecyclerView searchResult = (RecyclerView) findCachedView(R.id.search_result);
        Intrinsics.checkNotNullExpressionValue(searchResult, "search_result");
        searchResult.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A new adapter is made for each view creation, and refreshResults and
        // onNextMusicChangedEvent rely on it being set.
        this.adapter = new SearchResultAdapter();
        RecyclerView searchResult2 = (RecyclerView) findCachedView(R.id.search_result);
        Intrinsics.checkNotNullExpressionValue(searchResult2, "search_result");
        SearchResultAdapter searchLocalAdapter = this.adapter;
        if (searchLocalAdapter != null) {
            searchResult2.setAdapter(searchLocalAdapter);
            ((RecyclerView) findCachedView(R.id.search_result)).addItemDecoration(new ColorDividerDecoration(DimensionUtils.getDimenPx(R.dimen.dp_49), 0, DimensionUtils.getDimenPx(R.dimen.dp_1), Color.parseColor("#E7E7E7")));
            ((SearchLocalViewModel) getViewModel()).getMusicResults().observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object obj) {
                    // Song observer: copies the list, puts the song header at index 0 and adds a
                    // "more songs" row at the end when the list reached resultLimit; e.g. 4 songs
                    // become 6 rows and 3 songs become 4.
                    List list = (List) obj;
                    LogUtils.logInfo("search musicResults", list.size());
                    List arrayList = new ArrayList();
                    arrayList.addAll(list);
                    arrayList.add(0, new AlbumColorItem(StringResources.getString3(R.string.str_song), 0, null, null, null, 0, 1, 30));
                    int size = list.size();
                    LocalSearchFragment localSearchFragment = LocalSearchFragment.this;
                    if (size >= localSearchFragment.resultLimit) {
                        arrayList.add(new AlbumColorItem(StringResources.getString3(R.string.str_more_songs), 0, null, null, null, 0, 2, 30));
                    }
                    // Stored under key 0, replacing any earlier song list; refreshResults then
                    // checks whether every type is in.
                    LocalSearchFragment.this.resultsByType.put(0, arrayList);
                    LocalSearchFragment localSearchFragment2 = LocalSearchFragment.this;
                    localSearchFragment2.refreshResults(localSearchFragment2);
                }
            });
            ((SearchLocalViewModel) getViewModel()).getAlbumResults().observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object obj) {
                    // Album observer with the same shape: a header at index 0, a "more albums" row
                    // when at least resultLimit albums came back, and the list stored under key 1.
                    List albums = (List) obj;
                    LogUtils.logInfo("search albumResults", albums.size());
                    List arrayList = new ArrayList();
                    arrayList.addAll(albums);
                    arrayList.add(0, new AlbumColorItem(StringResources.getString3(R.string.str_album), 0, null, null, null, 0, 1, 30));
                    int size = albums.size();
                    LocalSearchFragment localSearchFragment = LocalSearchFragment.this;
                    if (size >= localSearchFragment.resultLimit) {
                        arrayList.add(new AlbumColorItem(StringResources.getString3(R.string.str_more_albums), 0, null, null, null, 1, 2, 30));
                    }
                    LocalSearchFragment.this.resultsByType.put(1, arrayList);
                    LocalSearchFragment localSearchFragment2 = LocalSearchFragment.this;
                    localSearchFragment2.refreshResults(localSearchFragment2);
                }
            });
            ((SearchLocalViewModel) getViewModel()).getPlaylistResults().observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object obj) {
                    // Artist observer, fed by getPlaylistResults: an artist header, a "more" row
                    // at the limit, and the list stored under key 2.
                    List list = (List) obj;
                    LogUtils.logInfo("search artistResults", list.size());
                    List arrayList = new ArrayList();
                    arrayList.addAll(list);
                    arrayList.add(0, new AlbumColorItem(StringResources.getString3(R.string.str_artist), 0, null, null, null, 0, 1, 30));
                    int size = list.size();
                    LocalSearchFragment localSearchFragment = LocalSearchFragment.this;
                    if (size >= localSearchFragment.resultLimit) {
                        arrayList.add(new AlbumColorItem(StringResources.getString3(R.string.str_more_artisits), 0, null, null, null, 2, 2, 30));
                    }
                    LocalSearchFragment.this.resultsByType.put(2, arrayList);
                    LocalSearchFragment localSearchFragment2 = LocalSearchFragment.this;
                    localSearchFragment2.refreshResults(localSearchFragment2);
                }
            });
            // Setting listener routes row clicks to onItemClick; loadData then starts the first
            // query with the stored keyword.
            if (adapter != null) {
                adapter.listener = this;
                ((SearchLocalViewModel) getViewModel()).loadData(-1, this.keyword);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("searchLocalAdapter");
        throw null;
    }

    @Override
    public void onDestroyed() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_local;
    }

    // Looks up a view by id in the fragment's view, caching the result.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            // With no view (before onCreateView returns or after the view is destroyed) this
            // returns null and caches nothing, so a later call tries again.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            // A null from findViewById is cached too, but a cached null reads as a miss, so that
            // id is looked up again next time.
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
