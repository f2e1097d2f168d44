/*
 * Runnable posted for a PlaylistFragment, with the constructor index choosing what run does.
 * Indices 0 and 1 both ask the view model to reload playlists, 2 stops the swipe-refresh spinner,
 * and any other index re-sorts the playlists with a null argument.
 */
package app.album;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.FragmentListBinding;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshTask implements Runnable {
    /**
     * Chooses the branch in run; any value above 2 falls to the sort branch.
     */
    public final int index;
    public final PlaylistFragment owner;

    public RefreshTask(PlaylistFragment playlistFragment, int index) {
        this.index = index;
        this.owner = playlistFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                PlaylistFragment playlistFragment = this.owner;
                Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                playlistFragment.getViewModel().updatePlaylist();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.getViewModel().updatePlaylist();
                return;
            case 2:
                Object fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentListBinding fragmentListBinding = ((PlaylistFragment) fragment).binding;
                // The binding and its refresh layout may each be null, and then nothing happens;
                // otherwise the spinner is turned off.
                SwipeRefreshLayout swipeRefreshLayout = fragmentListBinding == null ? null : fragmentListBinding.refreshLayout;
                if (swipeRefreshLayout == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                return;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.getViewModel().sortPlaylists(null);
                return;
        }
    }
}
