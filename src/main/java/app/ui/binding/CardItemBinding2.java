/*
 * Holds direct references to a card row's cover image and title text under a LinearLayout root, so
 * callers reach them without lookups; it is built only through the constructor and getRoot returns
 * that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter names differ from field names: coverImage receives bigImage and titleText receives
     * name, so callers must match arguments by position.
     */
    public CardItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView bigImage,
            @NonNull TextView name, @NonNull CardView artistImg) {
        this.rootView = rootView;
        this.coverImage = bigImage;
        this.titleText = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
