/*
 * Holds typed references to a list section: a LinearLayout root, a RecyclerView, an empty-state
 * text and an icon. It has neither inflate nor bind, so the caller supplies the views directly to
 * the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.music.player.mvvm.ui.view.NestedScrollableHost;

public final class NestedRecyclerBinding implements ViewBinding {
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout root;

    /**
     * Fields follow parameter positions, not declaration order: the TextView becomes emptyText and
     * the ImageView becomes icon, while the recycler keeps its own name.
     */
    public NestedRecyclerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull ImageView imageView,
            @NonNull NestedScrollableHost nestedScrollableHost) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.emptyText = textView;
        this.icon = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
