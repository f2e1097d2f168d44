/*
 * Inflates the refresh footer shown under a list and exposes its FrameLayout root and loading
 * TextView. inflate does the optional attach, then one ID lookup, and throws when the loading text
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class RecyclerFooterBinding implements ViewBinding {

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final FrameLayout root;

    public RecyclerFooterBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLoading) {
        this.root = rootView;
        this.loadingText = tvLoading;
    }

    @NonNull
    public static RecyclerFooterBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean inflateParent) {
        // Passing the parent with attach false lets the root's layout parameters be resolved, and
        // inflateParent then decides attaching; if it is true, viewGroup must be non-null.
        View rootView = layoutInflater.inflate(R.layout.layout_recyclerview_refresh_footer,
                viewGroup, false);
        if (inflateParent) {
            viewGroup.addView(rootView);
        }
        // The lookup runs after the attach, so when tv_loading is missing and inflateParent was
        // true, the root is already in the parent when the exception is thrown.
        TextView loadingText = ViewBindings.findChildViewById(rootView, R.id.tv_loading);
        if (loadingText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                    .getResourceName(R.id.tv_loading));
        }

        // The cast requires the layout's root element to be a FrameLayout.
        return new RecyclerFooterBinding((FrameLayout) rootView, loadingText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
