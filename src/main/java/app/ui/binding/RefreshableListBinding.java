/*
 * Inflates the folder list layout and exposes its empty message, RecyclerView, SwipeRefreshLayout
 * and a footer text view. Unlike the other inflating bindings here, it finds children with
 * View.findViewById and casts them directly. It also passes a path bar and a horizontal scroll
 * view to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class RefreshableListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public RefreshableListBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
            @NonNull LinearLayout linearLayout, @NonNull HorizontalScrollView scrollView,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The folder tab's layout: path labels above the refreshable list. */
    @NonNull
    public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the new layout root while still using parent
        // for LayoutParams. The view is then added by hand when requested, which needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.fragment_folder_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById matches the root itself as well as any descendant. Each cast fixes the type
        // the layout must declare for that id, for example SwipeRefreshLayout for swipeLayout and
        // HorizontalScrollView for path_scroll.
        return new RefreshableListBinding((LinearLayout) root, (TextView) root.findViewById(R.id.empty_text),
                (LinearLayout) root.findViewById(R.id.path_bar), (HorizontalScrollView) root.findViewById(R.id.path_scroll),
                (RecyclerView) root.findViewById(R.id.song_list), (SwipeRefreshLayout) root.findViewById(R.id.swipeLayout),
                (TextView) root.findViewById(R.id.viewRootpath));
    }
}
