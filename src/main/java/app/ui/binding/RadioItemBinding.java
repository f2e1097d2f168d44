/*
 * Inflates a radio list item and binds its image, animated icon, small icon and two text lines,
 * failing fast if any is absent. Views are found in a fixed order inside a labelled block.
 * Reaching the end builds the binding, while a break leaves id set to the missing view's id, which
 * is turned into its resource name for the exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class RadioItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * inflate finds this under the id icon1, so that id must belong to a LottieAnimationView in
     * the layout, or the assignment throws ClassCastException.
     */
    @NonNull
    public final LottieAnimationView animatedIcon;

    @NonNull
    public final ImageView bigImage;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public RadioItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView bigImage, @NonNull LottieAnimationView animatedIcon,
            @NonNull ImageView icon, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.animatedIcon = animatedIcon;
        this.bigImage = bigImage;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * As with the play-queue row, attachToParent true needs a non-null parent, and the row is
     * attached before its children are checked.
     */
    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_item_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.big_image;
            ImageView bigImage = ViewBindings.findChildViewById(root, id);
            if (bigImage == null) {
                break missingId;
            }

            id = R.id.icon1;
            LottieAnimationView animatedIcon = ViewBindings.findChildViewById(root, id);
            if (animatedIcon == null) {
                break missingId;
            }

            id = R.id.icon2;
            ImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon == null) {
                break missingId;
            }

            // Field names do not follow ids here: name1 becomes titleText, name2 becomes
            // subtitleText, and icon2 becomes icon.
            id = R.id.name1;
            TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.name2;
            TextView subtitleText = ViewBindings.findChildViewById(root, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The arguments go in constructor order, with bigImage before animatedIcon, which
            // differs from the field order.
            return new RadioItemBinding((LinearLayout) root, bigImage, animatedIcon, icon,
                    titleText, subtitleText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
