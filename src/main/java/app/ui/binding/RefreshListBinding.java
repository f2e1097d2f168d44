/*
 * Groups the views of a pull-to-refresh list screen under a FrameLayout root. These are a
 * SwipeRefreshLayout with a RecyclerView, an empty-state part with its icon, left, right and
 * floating icons, and a ViewStub. The caller finds every view and passes it to the constructor,
 * since there is no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final LinearLayout emptyPart;

    @NonNull
    public final ImageView floatingIcon;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ViewStub stub;

    /**
     * Four parameters share the ImageView type, so the compiler cannot catch a swap; emptyIcon,
     * floatingIcon, leftIcon and rightIcon must be the 4th, 6th, 7th and 10th arguments
     * respectively.
     */
    public RefreshListBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout container,
            @NonNull ViewStub stub, @NonNull ImageView emptyIcon,
            @NonNull LinearLayout emptyPart, @NonNull ImageView floatingIcon,
            @NonNull ImageView leftIcon, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView rightIcon) {
        this.root = rootView;
        // A ViewStub removes itself from the hierarchy when it is inflated, so after that this
        // reference no longer points at a view in the tree.
        this.stub = stub;
        this.emptyIcon = emptyIcon;
        this.emptyPart = emptyPart;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        this.floatingIcon = floatingIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
