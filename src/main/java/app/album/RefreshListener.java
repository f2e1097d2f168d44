/*
 * One pull-to-refresh handler shared by four screens. Each constructor fixes the kind, and
 * onRefresh casts the receiver back to that screen's type. The artist, library and playlist
 * screens each log their own event, clear autoplay, ask their view model to rescan music with
 * IGNORE_30S, and post a runnable on the refresh layout 2000 ms later. The radio screen instead
 * reloads page 0 of either the station list or a keyword search. When its adapter holds no data,
 * it only clears autoplay and the spinner.
 */
package app.album;

import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AdRevenueTracker;

import app.datastore.PlayConfig;
import app.playing.RadioListAdapter;
import app.ui.binding.EmptyableListBinding;
import app.ui.binding.FragmentListBinding;
import app.ui.binding.FragmentRadioBinding;
import app.viewmodel.NormalViewModel;
import app.viewmodel.RadioViewModel;

import kotlin.jvm.internal.Intrinsics;

import v6.MusicSourceType;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds whichever fragment the chosen constructor received. Its real type is implied by kind,
     * so the two must stay in step or the cast in onRefresh throws ClassCastException.
     */
    public final Object receiver;
    /**
     * 0 is artist, 1 is library, 2 is playlist and 3 is radio; onRefresh treats every value other
     * than 0, 1 or 2 as radio.
     */
    public final int kind;

    public RefreshListener(ArtistFragment receiver) {
        super();
        kind = 0;
        this.receiver = receiver;
    }

    public RefreshListener(LibraryFragment receiver) {
        super();
        kind = 1;
        this.receiver = receiver;
    }

    public RefreshListener(PlaylistFragment receiver) {
        super();
        kind = 2;
        this.receiver = receiver;
    }

    public RefreshListener(RadioFragment receiver) {
        super();
        kind = 3;
        this.receiver = receiver;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 0: {
                ArtistFragment that = (ArtistFragment) receiver;
                int initialPosition = ArtistFragment.INITIAL_POSITION;

                Intrinsics.f(that, "this$0");
                AdRevenueTracker.getInstance(that.getContext()).logEvent(
                        "首页艺人tab下拉扫描媒体",
                        "首页艺人tab下拉扫描媒体"
                );

                PlayConfig.INSTANCE.setAutoPlay(false);

                // The library and playlist branches make the same rescan call with IGNORE_30S and
                // the same trailing arguments, each on its own view model.
                NormalViewModel.refreshMusicWithDefaults(
                        that.getViewModel(),
                        MusicSourceType.IGNORE_30S,
                        null,
                        2,
                        null
                );

                FragmentListBinding binding = that.binding;

                if (binding != null) {
                    ViewGroup refreshLayout = binding.refreshLayout;
                    if (refreshLayout != null) {
                        // Posted only if the view still exists; the runnable receives the fragment
                        // itself.
                        refreshLayout.postDelayed(
                                new androidx.appcompat.widget.c_2(that),
                                2000L
                        );
                    }
                }

                break;
            }
            case 1: {
                LibraryFragment that = (LibraryFragment) receiver;
                int defaultFlag = LibraryFragment.DEFAULT_FLAG;

                Intrinsics.f(that, "this$0");
                AdRevenueTracker.getInstance(that.getContext()).logEvent(
                        "首页乐库tab下拉扫描媒体",
                        "首页乐库tab下拉扫描媒体"
                );

                PlayConfig.INSTANCE.setAutoPlay(false);

                NormalViewModel.refreshMusicWithDefaults(
                        that.getSongViewModel(),
                        MusicSourceType.IGNORE_30S,
                        null,
                        2,
                        null
                );

                EmptyableListBinding fragmentBinding = that.fragmentBinding;
                if (fragmentBinding != null) {
                    ViewGroup refreshLayout = fragmentBinding.refreshLayout;
                    if (refreshLayout != null) {
                        // Action 4 falls into FolderRunnable's default branch, which stops the
                        // spinner 2000 ms after the pull.
                        refreshLayout.postDelayed(
                                new FolderRunnable(that, 4),
                                2000L
                        );
                    }
                }

                break;
            }
            case 2: {
                PlaylistFragment that = (PlaylistFragment) receiver;
                int defaultPosition = PlaylistFragment.DEFAULT_POSITION;

                Intrinsics.f(that, "this$0");
                AdRevenueTracker.getInstance(that.getContext()).logEvent(
                        "首页歌单列表tab下拉扫描媒体",
                        "首页歌单列表tab下拉扫描媒体"
                );

                PlayConfig.INSTANCE.setAutoPlay(false);

                NormalViewModel.refreshMusicWithDefaults(
                        that.getViewModel(),
                        MusicSourceType.IGNORE_30S,
                        null,
                        2,
                        null
                );

                FragmentListBinding binding = that.binding;
                if  (binding !=  null) {
                    ViewGroup refreshLayout = binding.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.postDelayed(
                                new PlaylistRunnable(that, 2),
                                2000L
                        );
                    }
                }

                break;
            }
            default: {  // 列表下拉刷新
                RadioFragment that = (RadioFragment) receiver;
                int initialType = RadioFragment.INITIAL_TYPE;

                Intrinsics.f(that, "this$0");
                // A null adapter skips the whole refresh and ends in the throw below.
                RadioListAdapter pAdapter = that.adapter;

                if (pAdapter != null) {
                    // Without data, a pull turns autoplay off and stops the spinner. No event is
                    // logged, nothing reloads, and no delayed follow-up is posted.
                    if (!pAdapter.hasData) {
                        PlayConfig.INSTANCE.setAutoPlay(false);
                        FragmentRadioBinding emptyBinding = that.binding;
                        // The spinner is stopped only when the bound refresh layout is a
                        // SwipeRefreshLayout; otherwise it is left as it is.
                        if (emptyBinding != null && emptyBinding.refreshLayout instanceof SwipeRefreshLayout) {
                            ((SwipeRefreshLayout) emptyBinding.refreshLayout).setRefreshing(false);
                        }
                        return;
                    }

                    // This logs the same event name as the library branch.
                    AdRevenueTracker.getInstance(that.getContext()).logEvent(
                            "首页乐库tab下拉扫描媒体",
                            "首页乐库tab下拉扫描媒体"
                    );
                    PlayConfig.INSTANCE.setAutoPlay(false);
                    // Resetting page to 0 makes either of the two requests below start from the
                    // first page.
                    that.page = 0;

                    String keyword = that.keyword;
                    // A null or empty keyword reloads the plain station list. Any other keyword
                    // repeats the search; for example, keyword "jazz" calls
                    // searchRadioStations("jazz", 0).
                    if (keyword == null || keyword.length() == 0) {
                        RadioViewModel.loadRadioListWithDefaults(
                                that.getViewModel(),
                                that.page,
                                null,
                                2
                        );
                    }
                    else {
                        that.getViewModel().searchRadioStations(
                                that.keyword,
                                that.page
                        );
                    }

                    FragmentRadioBinding binding = that.binding;
                    if (binding != null) {
                        ViewGroup refreshLayout = binding.refreshLayout;
                        if (refreshLayout != null) {
                            // As in the artist branch, the delayed c_2 runnable receives the radio
                            // fragment.
                            refreshLayout.postDelayed(
                                    new androidx.appcompat.widget.c_2(
                                            that
                                    ),
                                    2000L
                            );
                        }
                    }

                    break;
                }
                else {
                    Intrinsics.p("adapter");
                    throw null;
                }
            }
        }
    }
}
