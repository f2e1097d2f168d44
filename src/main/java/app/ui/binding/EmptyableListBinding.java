/*
 * Groups the views of a list screen under a LinearLayout root: a ViewStub for the empty state, a
 * RecyclerView, its SwipeRefreshLayout and a top button. It is built only through its constructor,
 * so the caller must already have found every view.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyableListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Stays a ViewStub until someone inflates it; once ViewStub.inflate runs, the stub is swapped
     * out of the hierarchy, so this reference no longer points at a live child.
     */
    @NonNull
    public final ViewStub emptyStub;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ImageView topButton;

    public EmptyableListBinding(@NonNull LinearLayout rootView, @NonNull ViewStub emptyStub,
            @NonNull LinearLayout content, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeLayout, @NonNull ImageView toTop) {
        this.rootView = rootView;
        this.emptyStub = emptyStub;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeLayout;
        this.topButton = toTop;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
