/*
 * References to a list section under a LinearLayout root: a title, two images, several panels and
 * a RecyclerView. It only stores views; filling and wiring them is left to the code that
 * constructs it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class MainListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout middlePanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout trailPanel;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Arguments map to differently named fields: topPanel goes to leftPanel, centerPanel to
     * middlePanel, rightPanel to trailPanel, leftImage to topImage and rightImage to bottomImage.
     * Callers must follow the argument order, not the field names.
     */
    public MainListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomPanel,
            @NonNull LinearLayout topPanel, @NonNull TextView titleText,
            @NonNull LinearLayout centerPanel, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout rightPanel, @NonNull CardView rightArrow,
            @NonNull ImageView leftImage, @NonNull ImageView rightImage) {
        this.rootView = rootView;
        this.bottomPanel = bottomPanel;
        this.topImage = leftImage;
        this.leftPanel = topPanel;
        this.middlePanel = centerPanel;
        this.titleText = titleText;
        this.trailPanel = rightPanel;
        this.bottomImage = rightImage;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
