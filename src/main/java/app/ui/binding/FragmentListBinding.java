/*
 * Inflates the list fragment layout and wraps its empty-state stub, RecyclerView and
 * SwipeRefreshLayout in one object. inflate inflates the layout, attaches it if asked, then
 * resolves each required child in a fixed order. It either builds the binding or throws, naming
 * the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class FragmentListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ViewStub emptyStub;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public FragmentListBinding(@NonNull LinearLayout rootView, @NonNull ViewStub emptyStub,
            @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeLayout, @NonNull ImageView topButton) {
        this.rootView = rootView;
        this.emptyStub = emptyStub;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets a non-null parent supply LayoutParams while the
        // call still returns the new root. Attaching is then done by hand, which needs parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is reassigned before each lookup, so on failure it holds the identifier of the
        // missing view. For example, if empty_part and song_list resolve but swipeLayout does not,
        // the message names swipeLayout and to_top is never searched.
        int id = R.id.empty_part;
        ViewStub emptyPart = (ViewStub) ViewBindings.findChildViewById(root, id);
        if (emptyPart != null) {
            // The layout root must be a LinearLayout or this cast throws ClassCastException; the
            // same object is later passed as both rootView and the linearLayout argument.
            LinearLayout linearLayout = (LinearLayout) root;
            id = R.id.song_list;
            RecyclerView songList = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (songList != null) {
                id = R.id.swipeLayout;
                SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
                if (swipeLayout != null) {
                    id = R.id.to_top;
                    ImageView topButton = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (topButton != null) {
                        return new FragmentListBinding(linearLayout, emptyPart, linearLayout, songList, swipeLayout, topButton);
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
