/*
 * Runs one of several deferred actions on a library screen, chosen by the action code given at
 * construction. Codes 0 and 1 both recount items in the main-types view model. Code 2 first
 * refetches songs with no skip duration and then recounts. Code 3 refetches songs, reloads the
 * main-types data and then recounts. Any other code, such as the 4 that the refresh listener posts
 * 2000 ms after a pull, stops the refresh spinner.
 */
package app.album;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.EmptyableListBinding;
import app.viewmodel.MusicViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FolderRunnable implements Runnable {
    /**
     * Chooses the branch in run; any value outside 0 to 3, negative ones included, falls to the
     * default branch.
     */
    public final int action;
    public final LibraryFragment owner;

    public FolderRunnable(LibraryFragment owner, int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: { // LibraryFragment 
                LibraryFragment that = owner;
                int defaultFlag = LibraryFragment.DEFAULT_FLAG;

                Intrinsics.checkNotNullParameter(that, "this$0");
                that.getMainTypesViewModel().updateItemCounts();
                break;
            }
            case 1: { // LibraryFragment 
                LibraryFragment that_ = owner;
                int defaultFlag = LibraryFragment.DEFAULT_FLAG;

                Intrinsics.checkNotNullParameter(that_, "this$0");
                that_.getMainTypesViewModel().updateItemCounts();
                break;
            }
            case 2: { // LibraryFragment
                LibraryFragment that__ = owner;
                int defaultFlag = LibraryFragment.DEFAULT_FLAG;

                Intrinsics.checkNotNullParameter(that__, "this$0");
                that__.getSongViewModel().fetchMusics(
                        com.music.player.data.SkipDuration.NONE,
                        null
                );
                that__.getMainTypesViewModel().updateItemCounts();
                break;
            }
            case 3: { // LibraryFragment 
                LibraryFragment that___ = owner;
                int defaultFlag = LibraryFragment.DEFAULT_FLAG;

                Intrinsics.checkNotNullParameter(that___, "this$0");
                that___.getSongViewModel().fetchMusics(
                        com.music.player.data.SkipDuration.NONE,
                        null
                );

                // Unlike code 2, this branch also reloads the main-types data between the song
                // fetch and the recount.
                that___.getMainTypesViewModel().loadData();
                that___.getMainTypesViewModel().updateItemCounts();
                break;
            }
            default: { // LibraryFragment 
                LibraryFragment that____ = owner;
                int defaultFlag = LibraryFragment.DEFAULT_FLAG;

                Intrinsics.checkNotNullParameter(that____, "this$0");
                // The binding can be null when the fragment has no view, so the spinner is stopped
                // only when both the binding and its refresh layout are present.
                EmptyableListBinding fragmentBinding = that____.fragmentBinding;

                SwipeRefreshLayout pRefreshLayout;
                if (fragmentBinding != null) {
                    pRefreshLayout = fragmentBinding.refreshLayout;
                }
                else {
                    pRefreshLayout = null;
                }

                if (pRefreshLayout != null) {
                    pRefreshLayout.setRefreshing(false);
                }
                break;
            }
        }
    }
}
