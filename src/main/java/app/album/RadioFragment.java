/*
 * Shows a pageable list of radio stations that the user can play, favorite, sort, filter and
 * narrow to favorites only. loadData wires the click handlers, the RecyclerView, four LiveData
 * observers, endless scrolling and a refresh listener, then asks RadioViewModel for page 0.
 * showRadioList merges each fetched page into the adapter and sets its footer state, with page and
 * keyword deciding what the next load requests. The selected state of binding.leftIcon works as a
 * shared favorites-only flag read by several handlers. EventBus events keep the list in step with
 * favorites, ad state and playback; registration happens in loadData and ends in onDestroyView.
 * The UI wiring in loadData is skipped while binding is null, so onCreateView must run first.
 */
package app.album;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.RadioItem;
import com.music.player.mvvm.ui.activity.RadioPlayingActivity;
import com.music.player.ui.activity.SearchActivity;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import analytics.AdRevenueTracker;
import app.ads.AdManager;
import app.datastore.PlayConfig;
import app.dialog.PlaylistItemClickListener;
import app.dialog.SelectionCallback;
import app.dialog.StyledDialog;
import app.event.MusicFavoriteEvent;
import app.event.MyStudioTabAdsEvent;
import app.event.NextMusicChangedEvent;
import app.event.PlayQueueChangedEvent2;
import app.media.DebugLog;
import app.media.DimenUtils;
import app.media.RecordState;
import app.util.ActivityNavigator;
import app.model.PlayState;
import app.model.RadioSortType;
import app.playing.AlbumClickListener;
import app.playing.RadioListAdapter;
import app.ui.binding.RefreshListBinding;
import app.viewmodel.RadioFavoriteContinuation;
import app.viewmodel.RadioFavoriteCoroutine;
import app.viewmodel.RadioPlayQueueViewModel;
import app.viewmodel.RadioStatesCoroutine;
import app.viewmodel.RadioViewModel;
import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;
import app.viewmodel.launch.SafeLaunchCoroutine;
import app.viewmodel.launch.ScopeLauncher;
import app.decoration.ColorDividerDecoration;
import ui.scroll.EndlessScrollListener;

/**
 * Serves as the adapter's item listener and as the click listener for the header views; both
 * callbacks dispatch on an action code or a view id.
 */
public final class RadioFragment extends BaseFragment implements AlbumClickListener, View.OnClickListener {
    /**
     * Set in onCreateView; each use checks it for null before touching a view.
     */
    public RefreshListBinding binding;
    /**
     * Created in loadData, and the handlers use it without a null check, so they rely on loadData
     * having run.
     */
    public RadioListAdapter adapter;
    /**
     * Zero-based index of the last requested page; at 0 showRadioList replaces the adapter
     * contents instead of appending, and only page 0 can receive the ad slot.
     */
    public int page = 0;
    public static final int INITIAL_TYPE = 0;
    /**
     * Resolves RadioViewModel on the first getValue, from this fragment's own ViewModelStore (see
     * the constructor).
     */
    public final Lazy viewModelLazy;
    /**
     * Copied from AudioPlayerService's static field in loadData and checked for null before
     * playback is queued.
     */
    public RadioPlayQueueViewModel radioPlayer;
    /**
     * Current sort order; the order dialog shows the marker for this value as selected.
     */
    public RadioSortType sortType = RadioSortType.RANDOM;
    /**
     * This class only ever resets it to empty; when it is non-empty, onLoadMore pages through
     * searchRadio instead of the default list.
     */
    public String keyword = "";
    /**
     * Last play state seen by onNextMusicChangedEvent; each item action resets it to NOT_PLAY, so
     * the next playing state counts as a change and is logged.
     */
    public PlayState playState = PlayState.NOT_PLAY;

    public View rootView;

    public RadioFragment() {
        super();
        FragmentOwnerProvider fragmentOwnerProvider = new FragmentOwnerProvider(this);
        // The owner producer returns this fragment, and ViewModelStoreProvider turns it into that
        // fragment's ViewModelStore, so the view model is scoped to this fragment rather than its
        // activity; the null factory producer leaves creation to the default factory.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RadioViewModel.class), new ViewModelStoreProvider(fragmentOwnerProvider), null);
    }

    /**
     * Does the one-time wiring of the list and its headers, then starts the first load; it creates
     * a fresh adapter on every call.
     */
    @Override
    public void loadData() {
        // EventBus throws when the same subscriber registers twice, so the check lets loadData run
        // again without failing; onDestroyView does the matching unregister.
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // Logs an analytics event whose name and value are the same string constant.
        AdRevenueTracker.getInstance(getContext()).logEvent("\u9996\u9875_\u7535\u53f0_\u8fdb\u5165", "\u9996\u9875_\u7535\u53f0_\u8fdb\u5165");
        // Each of these header views routes its taps to onClick, which dispatches on the view id.
        RefreshListBinding likeBinding = this.binding;
        if (likeBinding != null) {
            LinearLayout linearLayout = likeBinding.emptyPart;
            if (linearLayout != null) {
                linearLayout.setOnClickListener(this);
            }
        }
        RefreshListBinding topBinding = this.binding;
        if (topBinding != null) {
            ImageView imageView = topBinding.floatingIcon;
            if (imageView != null) {
                imageView.setOnClickListener(this);
            }
        }
        RefreshListBinding filterBinding = this.binding;
        if (filterBinding != null) {
            ImageView imageView2 = filterBinding.emptyIcon;
            if (imageView2 != null) {
                imageView2.setOnClickListener(this);
            }
        }
        RefreshListBinding orderBinding = this.binding;
        if (orderBinding != null) {
            ImageView imageView3 = orderBinding.rightIcon;
            if (imageView3 != null) {
                imageView3.setOnClickListener(this);
            }
        }
        // Read again on every load; it may be null, which onItemAction checks before it queues
        // playback.
        this.radioPlayer = AudioPlayerService.radioPlayQueueViewModel;
        // Orientation 1 is vertical, and false keeps the item order unreversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 1, false);
        RefreshListBinding managerBinding = this.binding;
        RecyclerView recyclerView = managerBinding != null ? managerBinding.recyclerView : null;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // Replacing the adapter also drops any rows and footer state the old one held.
        RadioListAdapter radioListAdapter = new RadioListAdapter();
        this.adapter = radioListAdapter;
        RefreshListBinding adapterBinding = this.binding;
        RecyclerView recyclerView2 = adapterBinding != null ? adapterBinding.recyclerView : null;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(radioListAdapter);
        }
        RefreshListBinding decorationBinding = this.binding;
        if (decorationBinding != null) {
            RecyclerView recyclerView3 = decorationBinding.recyclerView;
            if (recyclerView3 != null) {
                ColorDividerDecoration spacingItemDecoration = new ColorDividerDecoration(DimenUtils.getDimenOffset(R.dimen.dp_49), 0, DimenUtils.getDimenOffset(R.dimen.dp_1), Color.parseColor("#E7E7E7"));
                recyclerView3.addItemDecoration(spacingItemDecoration);
            }
        }
        RadioListAdapter radioListAdapter3 = this.adapter;
        // Row taps and favorite toggles arrive in onItemAction.
        radioListAdapter3.itemClickListener = this;
        // Each observer is built with its own index from 0 to 3, one per LiveData source; tying
        // them to the view lifecycle stops delivery once the view is destroyed, while the view
        // model keeps the values.
        getViewModel().radioList.observe(getViewLifecycleOwner(), new RadioStateObserver(this, 0));
        getViewModel().pendingList.observe(getViewLifecycleOwner(), new RadioStateObserver(this, 1));
        getViewModel().emptyState.observe(getViewLifecycleOwner(), new RadioStateObserver(this, 2));
        getViewModel().stateList.observe(getViewLifecycleOwner(), new RadioStateObserver(this, 3));
        RefreshListBinding scrollBinding = this.binding;
        if (scrollBinding != null) {
            RecyclerView recyclerView4 = scrollBinding.recyclerView;
            if (recyclerView4 != null) {
                recyclerView4.addOnScrollListener(new EndlessScrollListener() {
                    // Two guards apply: no second request while one is in flight (currentState
                    // already equals loadingState), and no paging while canLoadMore is false,
                    // which onClick sets in favorites-only mode. Example: on page 2 with an empty
                    // keyword, reaching the end switches the footer to loading, sets page to 3 and
                    // requests page 3 of the default list.
                    @Override
                    public void onLoadMore() {
                        RadioListAdapter listAdapter = RadioFragment.this.adapter;
                        int currentState = listAdapter.currentState;
                        int loadingState = listAdapter.loadingState;
                        if (currentState != loadingState && listAdapter.canLoadMore) {
                            listAdapter.currentState = loadingState;
                            listAdapter.notifyDataSetChanged();
                            RadioFragment fragment = RadioFragment.this;
                            // page is advanced before the request, so showRadioList sees a nonzero
                            // page and appends instead of replacing.
                            fragment.page++;
                            // A null or empty keyword selects the default list, requested with a
                            // null sort type.
                            String currentKeyword = fragment.keyword;
                            if (currentKeyword == null || currentKeyword.length() == 0) {
                                RadioViewModel.loadRadioListDefault(RadioFragment.this.getViewModel(), RadioFragment.this.page, null, 2);
                            } else {
                                RadioViewModel viewModel = RadioFragment.this.getViewModel();
                                RadioFragment owner = RadioFragment.this;
                                viewModel.searchRadio(owner.keyword, owner.page);
                            }
                        }
                    }

                    @Override
                    public void onToTopVisibilityChanged(boolean visible) {
                        RefreshListBinding refreshListBinding = RadioFragment.this.binding;
                        ImageView toTop = refreshListBinding != null ? refreshListBinding.floatingIcon : null;
                        if (toTop != null) {
                            // 0 is View.VISIBLE and 8 is View.GONE.
                            toTop.setVisibility(visible ? 0 : 8);
                        }
                    }
                });
            }
        }
        RefreshListBinding refreshBinding = this.binding;
        if (refreshBinding != null) {
            SwipeRefreshLayout swipeRefreshLayout = refreshBinding.refreshLayout;
            if (swipeRefreshLayout != null) {
                // RefreshListener receives this fragment and handles pull-to-refresh.
                swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
            }
        }
        // The first load is always page 0, so showRadioList replaces the list and may insert the
        // ad slot.
        RadioViewModel.loadRadioListDefault(getViewModel(), 0, (RadioSortType) null, 2);
    }

    /**
     * Each call returns the single instance held by viewModelLazy, creating it on the first call.
     */
    public final RadioViewModel getViewModel() {
        return (RadioViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Builds the rows for one fetched page, picks the adapter's footer state, and then either
     * replaces the adapter contents (page 0) or appends only stations whose uuid is new. Empty
     * data skips the ad insertion, so an empty page 0 stays empty and ends in the empty state.
     */
    public final void showRadioList(List<RadioItem> data) {
        ArrayList<RadioItem> temp = new ArrayList<>();
        if (data.size() > 0) {
            temp.addAll(data);
            if (this.page == 0) {
                PlayConfig playConfig = PlayConfig.INSTANCE;
                // Only non-VIP users with ads enabled get the slot. Example: 5 stations put the ad
                // at index 2, giving 6 entries; 2 stations append it at index 2; 1 station appends
                // it at index 1.
                if (!PlayConfig.vipState && AdManager.getInstance().isAdEnabled()) {
                    // Placeholder entry that the adapter renders as an ad slot
                    RadioItem it = new RadioItem(null, null, null, null, null, null, 0, 0L, 0L, 511, null);
                    // adType 1 marks the placeholder; onItemAction keeps it out of the play queue
                    // and onMyStudioTabAdsEvent searches for it.
                    it.setAdType(1);
                    if (temp.size() >= 3) {
                        temp.add(2, it);
                    } else {
                        temp.add(it);
                    }
                }
            }
        }
        RefreshListBinding refreshListBinding = this.binding;
        ImageView likeState;
        Boolean liked;
        // leftIcon's selected state is the favorites-only flag; with it on, the footer state is
        // left unchanged.
        if (refreshListBinding != null && (likeState = refreshListBinding.leftIcon) != null) {
            liked = likeState.isSelected();
        } else {
            liked = null;
        }
        if (!liked) {
            // The footer follows the entry count, which includes the ad slot: an empty first page
            // shows the empty state, fewer than 20 entries means no more pages, and 20 or more
            // keeps load-more active. Example: 19 stations plus the ad make 20, so page 0 still
            // offers load-more.
            if (this.page == 0 && temp.size() == 0) {
                RadioListAdapter radioListAdapter = this.adapter;
                radioListAdapter.currentState = radioListAdapter.emptyListState;
                radioListAdapter.notifyDataSetChanged();
            } else if (temp.size() < 20) {
                RadioListAdapter radioListAdapter2 = this.adapter;
                radioListAdapter2.currentState = radioListAdapter2.noMoreState;
                radioListAdapter2.notifyDataSetChanged();
            } else {
                RadioListAdapter radioListAdapter3 = this.adapter;
                radioListAdapter3.currentState = radioListAdapter3.loadMoreState;
                radioListAdapter3.notifyDataSetChanged();
            }
        }
        // Replacing on page 0 also clears rows left over from an earlier sort, filter or mode.
        if (this.page == 0) {
            RadioListAdapter radioListAdapter4 = this.adapter;
            radioListAdapter4.setList(temp);
        } else {
            // Only append items whose uuid is not already in the adapter
            ArrayList<RadioItem> filteredList = new ArrayList<>();
            // Each new item is matched by uuid against the adapter's current rows with a linear
            // first-match scan; items in the same page are not compared with each other, so two
            // entries sharing a uuid in one page are both added.
            for (RadioItem item : temp) {
                RadioListAdapter radioListAdapter5 = this.adapter;
                Iterator iterator = radioListAdapter5.dataList.iterator();
                Object existing;
                while (true) {
                    if (!iterator.hasNext()) {
                        existing = null;
                        break;
                    }
                    existing = iterator.next();
                    if (((RadioItem) existing).getUuid().equals(item.getUuid())) {
                        break;
                    }
                }
                if (existing == null) {
                    filteredList.add(item);
                }
            }
            RadioListAdapter radioListAdapter6 = this.adapter;
            // Only unseen stations are appended; a page made up entirely of known stations adds
            // nothing.
            radioListAdapter6.addList(filteredList);
        }
    }

    /**
     * Action 1 flips the station's favorite through the service's favorite view model, and any
     * other non-null action asks for playback; a null item or action does nothing. playState is
     * reset first so that the playing event which follows is logged by onNextMusicChangedEvent.
     */
    @Override
    public void onItemAction(int position, View view, Object data, Integer actionType) {
        RadioItem item = (RadioItem) data;
        if (item != null && actionType != null) {
            this.playState = PlayState.NOT_PLAY;
            int action = actionType;
            Boolean liked = null;
            // The analytics name depends on whether the favorites-only flag is on.
            if (action == 1) {
                if (!item.isLike()) {
                    RefreshListBinding refreshListBinding = this.binding;
                    if (refreshListBinding != null) {
                        ImageView likeState = refreshListBinding.leftIcon;
                        if (likeState != null) {
                            liked = likeState.isSelected();
                        }
                    }
                    if (liked) {
                        EventTracker.trackEvent(this, "\u7535\u53f0_\u4ec5\u559c\u6b22_\u7535\u53f0_\u6536\u85cf",
                                "\u7535\u53f0_\u4ec5\u559c\u6b22_\u7535\u53f0_\u6536\u85cf");
                    } else {
                        EventTracker.trackEvent(this, "\u7535\u53f0_\u7535\u53f0_\u6536\u85cf", "\u7535\u53f0_\u7535\u53f0_\u6536\u85cf");
                    }
                    // Whether addFavorite or removeFavorite runs depends on the item's current
                    // isLike value, so each tap flips it.
                    AudioPlayerService.radioFavoriteViewModel.addFavorite(getActivity(), item);
                } else {
                    RefreshListBinding refreshListBinding2 = this.binding;
                    if (refreshListBinding2 != null) {
                        ImageView likeState2 = refreshListBinding2.leftIcon;
                        if (likeState2 != null) {
                            liked = likeState2.isSelected();
                        }
                    }
                    if (liked) {
                        EventTracker.trackEvent(this, "\u7535\u53f0_\u4ec5\u559c\u6b22_\u7535\u53f0_\u53d6\u6d88\u6536\u85cf",
                                "\u7535\u53f0_\u4ec5\u559c\u6b22_\u7535\u53f0_\u53d6\u6d88\u6536\u85cf");
                    } else {
                        EventTracker.trackEvent(this, "\u7535\u53f0_\u7535\u53f0_\u53d6\u6d88\u6536\u85cf",
                                "\u7535\u53f0_\u7535\u53f0_\u53d6\u6d88\u6536\u85cf");
                    }
                    AudioPlayerService.radioFavoriteViewModel.removeFavorite(getActivity(), item);
                }
            } else {
                RefreshListBinding refreshListBinding3 = this.binding;
                ImageView likeState3;
                Boolean likedNow;
                if (refreshListBinding3 != null && (likeState3 = refreshListBinding3.leftIcon) != null) {
                    likedNow = likeState3.isSelected();
                } else {
                    likedNow = null;
                }
                if (likedNow) {
                    EventTracker.trackEvent(this, "\u7535\u53f0_\u4ec5\u559c\u6b22_\u7535\u53f0_\u8bf7\u6c42\u6536\u542c",
                            "\u7535\u53f0_\u4ec5\u559c\u6b22_\u7535\u53f0_\u8bf7\u6c42\u6536\u542c");
                } else {
                    EventTracker.trackEvent(this, "\u7535\u53f0_\u7535\u53f0_\u8bf7\u6c42\u6536\u542c",
                            "\u7535\u53f0_\u7535\u53f0_\u8bf7\u6c42\u6536\u542c");
                }
                PlayConfig playConfig = PlayConfig.INSTANCE;
                // While radio mode and recording are both active, playback is not re-queued:
                // tapping the station already playing opens RadioPlayingActivity, and any other
                // station posts a PlayQueueChangedEvent2 instead.
                if (PlayConfig.isRadioMode && RecordState.isRecording) {
                    String musicUrl = item.getMusicUrl();
                    Music music = AudioPlayerService.currentMusic;
                    // With no current music the comparison is against null, so no station URL
                    // matches.
                    if (musicUrl.equals(music != null ? music.getUri() : null)) {
                        FragmentActivity requireActivity = requireActivity();
                        ActivityNavigator.launchActivity(requireActivity, RadioPlayingActivity.class, false);
                    } else {
                        PlayQueueChangedEvent2 queueEvent = new PlayQueueChangedEvent2(null, 1);
                        EventBus.getDefault().post(queueEvent);
                    }
                } else {
                    // Logs the station URL under a debug tag.
                    DebugLog.logDebug("base_ ", item.getMusicUrl());
                    RadioListAdapter radioListAdapter = this.adapter;
                    Iterable iterable = radioListAdapter.dataList;
                    // Ad placeholders (adType not 0) are dropped so the queue holds only real
                    // stations. Example: rows [s1, s2, ad, s3] give ids [id1, id2, id3].
                    ArrayList radioItems = new ArrayList<>();
                    for (Object element : iterable) {
                        if ((((RadioItem) element).getAdType() == 0 ? 1 : 0) != 0) {
                            radioItems.add(element);
                        }
                    }
                    // For a collection, collectionSizeOrDefault returns its size, so the list is
                    // pre-sized to the station count.
                    ArrayList<Long> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(radioItems, 10));
                    for (Object radioItem : radioItems) {
                        ids.add(Long.valueOf(((RadioItem) radioItem).getId()));
                    }
                    RadioPlayQueueViewModel radioPlayQueueViewModel = this.radioPlayer;
                    if (radioPlayQueueViewModel != null) {
                        // Queues the tapped item together with the ids of every listed station,
                        // with Player wrapping this fragment as the callback; nothing is queued
                        // while radioPlayer is null.
                        radioPlayQueueViewModel.addPlayQueue(getActivity(), item, ids, new Player(this));
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the tapped view's id; a null view or an id that matches no branch does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        // Scroll-to-top hides its button at once; onToTopVisibilityChanged shows it again when
        // scrolling calls for it.
        if (valueOf != null && valueOf.intValue() == R.id.to_top) {
            RefreshListBinding refreshListBinding = this.binding;
            ImageView toTop = refreshListBinding != null ? refreshListBinding.floatingIcon : null;
            if (toTop != null) {
                toTop.setVisibility(8);
            }
            RefreshListBinding refreshListBinding2 = this.binding;
            if (refreshListBinding2 != null) {
                RecyclerView recyclerView = refreshListBinding2.recyclerView;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.radio_like) {
            // Flips the favorites-only flag held in leftIcon's selected state, then starts over
            // from page 0 with an emptied adapter.
            RefreshListBinding refreshListBinding3 = this.binding;
            ImageView likeState = refreshListBinding3 != null ? refreshListBinding3.leftIcon : null;
            if (likeState != null) {
                ImageView currentLikeState;
                Boolean wasLiked;
                if (refreshListBinding3 != null && (currentLikeState = refreshListBinding3.leftIcon) != null) {
                    wasLiked = currentLikeState.isSelected();
                } else {
                    wasLiked = null;
                }
                // The new state is the opposite of the value read just before, so each tap toggles
                // it.
                likeState.setSelected(!wasLiked);
            }
            RefreshListBinding refreshListBinding4 = this.binding;
            ImageView likeState2;
            Boolean valueOf2;
            if (refreshListBinding4 != null && (likeState2 = refreshListBinding4.leftIcon) != null) {
                valueOf2 = likeState2.isSelected();
            } else {
                valueOf2 = null;
            }
            boolean isSelected = valueOf2;
            RadioListAdapter radioListAdapter = this.adapter;
            // Paging stays off while favorites-only is on, so onLoadMore does nothing in that
            // mode.
            radioListAdapter.canLoadMore = !isSelected;
            // page and the adapter are reset before any reload starts, so the result is handled as
            // a fresh first page.
            this.page = 0;
            radioListAdapter.reset();
            if (isSelected) {
                EventTracker.trackEvent(this, "\u7535\u53f0_\u4ec5\u559c\u6b22", "\u7535\u53f0_\u4ec5\u559c\u6b22");
                RefreshListBinding refreshListBinding5 = this.binding;
                ImageView filterIcon = refreshListBinding5 != null ? refreshListBinding5.emptyIcon : null;
                if (filterIcon != null) {
                    // 4 is View.INVISIBLE, which hides the filter and order icons but keeps their
                    // space; the other branch restores them with 0.
                    filterIcon.setVisibility(4);
                }
                RefreshListBinding refreshListBinding6 = this.binding;
                ImageView orderIcon = refreshListBinding6 != null ? refreshListBinding6.rightIcon : null;
                if (orderIcon != null) {
                    orderIcon.setVisibility(4);
                }
                RadioViewModel viewModel = getViewModel();
                RadioFavoriteCoroutine radioFavoriteCoroutine = new RadioFavoriteCoroutine(viewModel, null);
                ErrorHandler onError = ErrorHandler.INSTANCE;
                CompleteHandler onComplete = CompleteHandler.INSTANCE;
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
                // Runs RadioFavoriteCoroutine in the view model's scope, wrapped in
                // SafeLaunchCoroutine with the shared error and completion handlers;
                // viewModelScope cancels the job when the view model is cleared.
                BuildersKt.launch(viewModelScope, new ScopeLauncher(key, viewModel), CoroutineStart.DEFAULT, new SafeLaunchCoroutine(radioFavoriteCoroutine, onError, onComplete, null));
            } else {
                EventTracker.trackEvent(this, "\u7535\u53f0_\u5168\u90e8", "\u7535\u53f0_\u5168\u90e8");
                RefreshListBinding refreshListBinding7 = this.binding;
                ImageView filterIcon2 = refreshListBinding7 != null ? refreshListBinding7.emptyIcon : null;
                if (filterIcon2 != null) {
                    filterIcon2.setVisibility(0);
                }
                RefreshListBinding refreshListBinding8 = this.binding;
                ImageView orderIcon2 = refreshListBinding8 != null ? refreshListBinding8.rightIcon : null;
                if (orderIcon2 != null) {
                    orderIcon2.setVisibility(0);
                }
                // Leaving favorites-only mode refreshes the list through updateFavoriteList.
                getViewModel().updateFavoriteList();
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.radio_filter) {
            // The filter tap is logged here and again through EventTracker after the states are
            // requested.
            AdRevenueTracker.getInstance(requireContext()).logEvent("\u7535\u53f0_\u7b5b\u9009", "\u7535\u53f0_\u7b5b\u9009");
            RadioViewModel viewModel2 = getViewModel();
            // If states are already cached, posting the same value re-notifies the stateList
            // observer without a new fetch; a null or empty list makes RadioStatesCoroutine load
            // them.
            Collection states = (Collection) viewModel2.stateList.getValue();
            if (!(states == null || states.isEmpty())) {
                MutableLiveData mutableLiveData = viewModel2.stateList;
                mutableLiveData.postValue(mutableLiveData.getValue());
            } else {
                RadioStatesCoroutine radioStatesCoroutine = new RadioStatesCoroutine(viewModel2, null);
                ErrorHandler onError = ErrorHandler.INSTANCE;
                CompleteHandler onComplete = CompleteHandler.INSTANCE;
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel2);
                CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
                BuildersKt.launch(viewModelScope, new ScopeLauncher(key, viewModel2), CoroutineStart.DEFAULT, new SafeLaunchCoroutine(radioStatesCoroutine, onError, onComplete, null));
            }
            EventTracker.trackEvent(this, "\u7535\u53f0\u70b9\u51fb\u7b5b\u9009", "\u7535\u53f0\u70b9\u51fb\u7b5b\u9009");
        } else if (valueOf != null && valueOf.intValue() == R.id.radio_order) {
            AdRevenueTracker.getInstance(requireContext()).logEvent("\u7535\u53f0_\u6392\u5e8f", "\u7535\u53f0_\u6392\u5e8f");
            FragmentActivity activity = getActivity();
            // The current order is captured before the dialog opens; the callback later overwrites
            // the field, not this local.
            RadioSortType radioSortType = this.sortType;
            // Runs when a dialog row is picked: it resets page and keyword, stores the chosen sort
            // type and reloads page 0 with it. argValues[0] is compared with the four row ids; a
            // value matching none of them leaves sortType and the list unchanged, although page
            // and keyword are still reset.
            SelectionCallback selectionCallback = new SelectionCallback() {
                @Override
                public void onSelected(Object... argValues) {
                    RadioFragment.this.page = 0;
                    RadioFragment.this.keyword = "";
                    Object targetId = argValues[0];
                    if (Objects.equals(targetId, R.id.radio_popular)) {
                        EventTracker.trackEvent(RadioFragment.this, "\u7535\u53f0\u6392\u5e8f\u9009\u62e9\u70ed\u95e8",
                                "\u7535\u53f0\u6392\u5e8f\u9009\u62e9\u70ed\u95e8");
                        RadioFragment radioFragment = RadioFragment.this;
                        radioFragment.sortType = RadioSortType.POPULAR;
                        radioFragment.getViewModel().loadRadioList(RadioFragment.this.page, RadioSortType.POPULAR);
                    } else if (Objects.equals(targetId, R.id.radio_name)) {
                        EventTracker.trackEvent(RadioFragment.this, "\u7535\u53f0\u6392\u5e8f\u9009\u62e9\u540d\u79f0",
                                "\u7535\u53f0\u6392\u5e8f\u9009\u62e9\u540d\u79f0");
                        RadioFragment radioFragment2 = RadioFragment.this;
                        radioFragment2.sortType = RadioSortType.NAME;
                        radioFragment2.getViewModel().loadRadioList(RadioFragment.this.page, RadioSortType.NAME);
                    } else if (Objects.equals(targetId, R.id.radio_area)) {
                        EventTracker.trackEvent(RadioFragment.this, "\u7535\u53f0\u6392\u5e8f\u9009\u62e9\u5730\u533a",
                                "\u7535\u53f0\u6392\u5e8f\u9009\u62e9\u5730\u533a");
                        RadioFragment radioFragment3 = RadioFragment.this;
                        radioFragment3.sortType = RadioSortType.AREA;
                        radioFragment3.getViewModel().loadRadioList(RadioFragment.this.page, RadioSortType.AREA);
                    } else if (Objects.equals(targetId, R.id.radio_random)) {
                        EventTracker.trackEvent(RadioFragment.this, "\u7535\u53f0\u6392\u5e8f\u9009\u62e9\u968f\u673a",
                                "\u7535\u53f0\u6392\u5e8f\u9009\u62e9\u968f\u673a");
                        RadioFragment radioFragment4 = RadioFragment.this;
                        radioFragment4.sortType = RadioSortType.RANDOM;
                        radioFragment4.getViewModel().loadRadioList(RadioFragment.this.page, RadioSortType.RANDOM);
                    }
                }
            };
            // The dialog is shown only while the activity exists and is neither finishing nor
            // destroyed; otherwise the tap has no visible effect.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                // Bind the order dialog's views by hand, failing like a generated binding would
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_radio_order, null, false);
                // missingId always holds the id currently being looked up, so the exception below
                // names the first view that is absent.
                int missingId = R.id.close;
                TextView close = (TextView) ViewBindings.findChildViewById(dialogView, R.id.close);
                if (close != null) {
                    missingId = R.id.radio_area;
                    LinearLayout radioArea = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.radio_area);
                    if (radioArea != null) {
                        missingId = R.id.radio_area_sel;
                        ImageView radioAreaSel = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.radio_area_sel);
                        if (radioAreaSel != null) {
                            missingId = R.id.radio_name;
                            LinearLayout radioName = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.radio_name);
                            if (radioName != null) {
                                missingId = R.id.radio_name_sel;
                                ImageView radioNameSel = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.radio_name_sel);
                                if (radioNameSel != null) {
                                    missingId = R.id.radio_popular;
                                    LinearLayout radioPopular = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.radio_popular);
                                    if (radioPopular != null) {
                                        missingId = R.id.radio_popular_sel;
                                        ImageView radioPopularSel = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.radio_popular_sel);
                                        if (radioPopularSel != null) {
                                            missingId = R.id.radio_random;
                                            LinearLayout radioRandom = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.radio_random);
                                            if (radioRandom != null) {
                                                missingId = R.id.radio_random_sel;
                                                ImageView radioRandomSel = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.radio_random_sel);
                                                if (radioRandomSel != null) {
                                                    LinearLayout root = (LinearLayout) dialogView;
                                                    // The dialog is built on the inflated root with the
                                                    // BottomDialog style.
                                                    StyledDialog dialog = new StyledDialog(activity, root, R.style.BottomDialog);
                                                    // Each row's listener receives the selection
                                                    // callback, the dialog and its own code from 10 to
                                                    // 14.
                                                    radioPopular.setOnClickListener(new PlaylistItemClickListener(selectionCallback, dialog, 10));
                                                    radioName.setOnClickListener(new PlaylistItemClickListener(selectionCallback, dialog, 11));
                                                    radioArea.setOnClickListener(new PlaylistItemClickListener(selectionCallback, dialog, 12));
                                                    radioRandom.setOnClickListener(new PlaylistItemClickListener(selectionCallback, dialog, 13));
                                                    close.setOnClickListener(new PlaylistItemClickListener(selectionCallback, dialog, 14));
                                                    // The marker that matches the captured sort order is
                                                    // shown as selected.
                                                    radioPopularSel.setSelected(radioSortType == RadioSortType.POPULAR);
                                                    radioNameSel.setSelected(radioSortType == RadioSortType.NAME);
                                                    radioAreaSel.setSelected(radioSortType == RadioSortType.AREA);
                                                    radioRandomSel.setSelected(radioSortType == RadioSortType.RANDOM);
                                                    // Tapping outside or pressing back dismisses the
                                                    // dialog without calling the selection callback.
                                                    dialog.setCanceledOnTouchOutside(true);
                                                    dialog.setCancelable(true);
                                                    dialog.show();
                                                    // Returning here skips the exception, which is
                                                    // reached only when a required view is missing.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id into its resource name for the message.
                String message = "Missing required view with ID: "
                        .concat(dialogView.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.discover_radio) {
            FragmentActivity requireActivity2 = requireActivity();
            // Opens SearchActivity with the extra IS_RADIO set to true.
            ActivityNavigator.launchActivity(requireActivity2, SearchActivity.class, false, "IS_RADIO", Boolean.TRUE);
        } else if (valueOf != null && valueOf.intValue() == R.id.retry_radio) {
            RefreshListBinding refreshListBinding9 = this.binding;
            ImageView likeState3;
            Boolean valueOf3;
            if (refreshListBinding9 != null && (likeState3 = refreshListBinding9.leftIcon) != null) {
                valueOf3 = likeState3.isSelected();
            } else {
                valueOf3 = null;
            }
            // With favorites-only on, the retry becomes a click on emptyPart, which re-enters
            // onClick with that view's id; otherwise the default list reloads from page 0 with no
            // keyword.
            if (valueOf3) {
                RefreshListBinding refreshListBinding10 = this.binding;
                if (refreshListBinding10 != null) {
                    LinearLayout linearLayout = refreshListBinding10.emptyPart;
                    if (linearLayout != null) {
                        linearLayout.performClick();
                    }
                }
            } else {
                this.page = 0;
                this.keyword = "";
                RadioViewModel.loadRadioListDefault(getViewModel(), 0, (RadioSortType) null, 2);
            }
        }
    }

    /**
     * Inflates fragment_radio without attaching it, looks up each required child in turn and keeps
     * them all in binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio, container, false);
        // missingId is updated before each lookup; for example, if the RecyclerView is absent the
        // exception names R.id.song_list.
        int missingId = R.id.center_part;
        RelativeLayout centerPart = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.center_part);
        if (centerPart != null) {
            missingId = R.id.empty_part;
            ViewStub emptyPart = (ViewStub) ViewBindings.findChildViewById(view, R.id.empty_part);
            if (emptyPart != null) {
                missingId = R.id.radio_filter;
                ImageView radioFilter = (ImageView) ViewBindings.findChildViewById(view, R.id.radio_filter);
                if (radioFilter != null) {
                    missingId = R.id.radio_like;
                    LinearLayout radioLike = (LinearLayout) ViewBindings.findChildViewById(view, R.id.radio_like);
                    if (radioLike != null) {
                        missingId = R.id.radio_like_state;
                        ImageView radioLikeState = (ImageView) ViewBindings.findChildViewById(view, R.id.radio_like_state);
                        if (radioLikeState != null) {
                            missingId = R.id.radio_order;
                            ImageView radioOrder = (ImageView) ViewBindings.findChildViewById(view, R.id.radio_order);
                            if (radioOrder != null) {
                                missingId = R.id.song_list;
                                RecyclerView songList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.song_list);
                                if (songList != null) {
                                    missingId = R.id.swipeLayout;
                                    SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view,
                                            R.id.swipeLayout);
                                    if (swipeLayout != null) {
                                        missingId = R.id.to_top;
                                        ImageView toTop = (ImageView) ViewBindings.findChildViewById(view, R.id.to_top);
                                        if (toTop != null) {
                                            // The cast requires the layout root to be a
                                            // FrameLayout, and fails with ClassCastException
                                            // otherwise.
                                            FrameLayout root = (FrameLayout) view;
                                            this.binding = new RefreshListBinding(root, centerPart, emptyPart, radioFilter, radioLike,
                                                    radioLikeState, radioOrder, songList, swipeLayout, toTop);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Unregistering here pairs with the registration in loadData, so EventBus events stop reaching
     * the fragment once its views are gone; the check keeps unregister from running for a
     * subscriber that is not registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Outside radio mode, only events with a non-empty tag are handled; in radio mode every event
     * is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMusicFavoriteEvent(MusicFavoriteEvent event) {
        PlayConfig playConfig = PlayConfig.INSTANCE;
        if (!PlayConfig.isRadioMode) {
            String tag = event.tag;
            if (tag == null || tag.length() == 0) {
                return;
            }
        }
        RefreshListBinding refreshListBinding = this.binding;
        ImageView likeState;
        Boolean valueOf;
        if (refreshListBinding != null && (likeState = refreshListBinding.leftIcon) != null) {
            valueOf = likeState.isSelected();
        } else {
            valueOf = null;
        }
        // With favorites-only on, RadioFavoriteContinuation runs in the view model's scope; with
        // it off, updateFavoriteList refreshes the list.
        if (valueOf) {
            RadioViewModel viewModel = getViewModel();
            RadioFavoriteContinuation radioFavoriteContinuation = new RadioFavoriteContinuation(viewModel, null);
            ErrorHandler onError = ErrorHandler.INSTANCE;
            CompleteHandler onComplete = CompleteHandler.INSTANCE;
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
            CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
            BuildersKt.launch(viewModelScope, new ScopeLauncher(key, viewModel), CoroutineStart.DEFAULT, new SafeLaunchCoroutine(radioFavoriteContinuation, onError, onComplete, null));
        } else {
            getViewModel().updateFavoriteList();
        }
    }

    /**
     * Type 0 asks for the ad row to be redrawn; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMyStudioTabAdsEvent(MyStudioTabAdsEvent event) {
        // Only rows 0 to 2 are scanned, and the first ad row found gets notifyItemChanged.
        // Example: with the ad at index 2 the scan checks 0, 1 and 2 and redraws 2; if none of
        // those rows is an ad, the method returns with no change.
        if (event.type == 0) {
            RadioListAdapter radioListAdapter = this.adapter;
            Iterator it = radioListAdapter.dataList.iterator();
            int position = 0;
            while (it.hasNext()) {
                int index = position + 1;
                RadioItem item = (RadioItem) it.next();
                // The ad slot is only ever placed among the first items
                if (position >= 3) {
                    return;
                }
                if (item.getAdType() == 1) {
                    RecyclerView.Adapter adapter2 = this.adapter;
                    adapter2.notifyItemChanged(position);
                    return;
                }
                position = index;
            }
        }
    }

    /**
     * In radio mode with a non-null track, an unchanged play state returns before the list redraw
     * at the end; a change is stored and logged once, under a name that depends on the
     * favorites-only flag. Outside radio mode, or with no track, only the redraw runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNextMusicChangedEvent(NextMusicChangedEvent event) {
        PlayConfig playConfig = PlayConfig.INSTANCE;
        if (PlayConfig.isRadioMode && event.music != null) {
            PlayState currentState = this.playState;
            Music music = event.music;
            if (currentState == (music != null ? music.isPlaying() : null)) {
                return;
            }
            Music changedMusic = event.music;
            // The state is stored before logging, so a repeat of the same state returns early next
            // time.
            this.playState = changedMusic.isPlaying();
            RefreshListBinding refreshListBinding = this.binding;
            ImageView likeState;
            Boolean valueOf;
            if (refreshListBinding != null && (likeState = refreshListBinding.leftIcon) != null) {
                valueOf = likeState.isSelected();
            } else {
                valueOf = null;
            }
            if (valueOf) {
                EventTracker.trackEvent(this, "\u7535\u53f0_\u4ec5\u559c\u6b22_\u7535\u53f0_\u5f00\u59cb\u6536\u542c",
                        "\u7535\u53f0_\u4ec5\u559c\u6b22_\u7535\u53f0_\u5f00\u59cb\u6536\u542c");
            } else {
                EventTracker.trackEvent(this, "\u7535\u53f0_\u7535\u53f0_\u5f00\u59cb\u6536\u542c",
                        "\u7535\u53f0_\u7535\u53f0_\u5f00\u59cb\u6536\u542c");
            }
        }
        // Redraws every row; reached on every event except the unchanged-state return above.
        RecyclerView.Adapter radioListAdapter = this.adapter;
        radioListAdapter.notifyDataSetChanged();
    }

    /**
     * Only forwards to BaseFragment.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
