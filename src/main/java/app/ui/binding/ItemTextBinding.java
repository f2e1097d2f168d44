/*
 * Binds an already inflated single-text item by looking up its one TextView and pairing it with
 * the FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class ItemTextBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView itemText;

    public ItemTextBinding(@NonNull FrameLayout rootView, @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Does no inflation, so rootView must already be the inflated item. A child with id item must
     * exist beneath it, or a NullPointerException names that id. The root must also be a
     * FrameLayout, or the cast on the return line fails.
     */
    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        int id = R.id.item;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemTextBinding((FrameLayout) rootView, textView);
    }
}
