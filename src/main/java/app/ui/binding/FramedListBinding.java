/*
 * Wraps a list screen rooted in a FrameLayout that holds a RecyclerView alongside an empty-state
 * container and its message text, so the caller can switch between list and empty views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FramedListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Arguments are positional: the second is an ImageView, the RecyclerView comes third, and the
     * empty container and its text follow it.
     */
    public FramedListBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
            @NonNull RecyclerView recyclerView, @NonNull FrameLayout emptyContainer,
            @NonNull TextView emptyText, @NonNull ImageView topButton) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
