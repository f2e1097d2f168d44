/*
 * Holds references to a titled section built from nested LinearLayout panels, a cover image, a
 * trailing icon and a RecyclerView, so an adapter or fragment can fill them directly. The
 * constructor is the only way to create it, and it keeps the views under names that differ from
 * its parameters.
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

public final class ExpandedListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final LinearLayout contentPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Parameters are renamed on the way in: leftImage becomes coverImage, rightImage becomes
     * moreIcon, textPanel becomes header and titlePanel becomes contentPanel. When calling, match
     * arguments by position, not by name.
     */
    public ExpandedListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionRow,
            @NonNull LinearLayout emptyContainer, @NonNull TextView titleText,
            @NonNull LinearLayout textPanel, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout titlePanel, @NonNull CardView cardView,
            @NonNull ImageView leftImage, @NonNull ImageView rightImage) {
        this.rootView = rootView;
        this.actionRow = actionRow;
        this.coverImage = leftImage;
        this.emptyContainer = emptyContainer;
        this.header = textPanel;
        this.contentPanel = titlePanel;
        this.titleText = titleText;
        this.moreIcon = rightImage;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
