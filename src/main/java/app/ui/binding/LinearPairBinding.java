/*
 * Holds a LinearLayout root and one inner LinearLayout exposed as content; with no inflate method,
 * callers build it from views they already have.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearPairBinding implements ViewBinding {

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final LinearLayout root;

    /**
     * content is taken from the last argument, viewPagerContainer, so argument order decides which
     * layout it refers to.
     */
    public LinearPairBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull LinearLayout layout, @NonNull LinearLayout viewPagerContainer) {
        this.root = rootView;
        this.content = viewPagerContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
