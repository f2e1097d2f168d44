/*
 * Holds typed references for a layout with a LinearLayout root, a cover image, a close icon, a
 * title and a RecyclerView. There is no inflate or bind method, so the views are handed straight
 * to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerTextBinding implements ViewBinding {
    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    /**
     * The first ImageView argument becomes coverImage and the second becomes closeIcon, with the
     * RelativeLayout between them, so reordering the call silently swaps the two images.
     */
    public RecyclerTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull RelativeLayout layout, @NonNull ImageView imageView2, @NonNull TextView textView,
            @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.coverImage = imageView;
        this.closeIcon = imageView2;
        this.title = textView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
