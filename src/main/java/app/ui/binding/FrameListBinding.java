/*
 * Bundles a FrameLayout root with its inner container, a RecyclerView and a title TextView so list
 * screens can reach them by field; the views come from whoever calls the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * The RecyclerView is stored as given; nothing here sets its adapter or layout manager, so the
     * caller must do that.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    public FrameListBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIcon,
            @NonNull ImageView icon, @NonNull RecyclerView list,
            @NonNull FrameLayout container, @NonNull TextView title,
            @NonNull ImageView actionIcon) {
        this.rootView = rootView;
        this.container = container;
        this.list = list;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
