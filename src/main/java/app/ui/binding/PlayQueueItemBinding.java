/*
 * Inflates a play-queue row and collects its views into a binding, checking first that each of
 * five required ids exists. inflate creates the row, adds it to the given parent if asked, then
 * looks the children up in a fixed order. The first one not found ends the search and produces an
 * exception naming its resource.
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

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayQueueItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView artist;

    @NonNull
    public final ImageView deleteItem;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final TextView name;

    /**
     * Arguments are positional: inflate passes artist, deleteItem, icon1, icon2 and name in this
     * order, and two pairs share a type, so a reorder here must be mirrored in inflate.
     */
    public PlayQueueItemBinding(@NonNull LinearLayout rootView, @NonNull TextView artist,
            @NonNull ImageView deleteItem, @NonNull ImageView icon1, @NonNull ImageView icon2,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.artist = artist;
        this.deleteItem = deleteItem;
        this.icon1 = icon1;
        this.name = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayQueueItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the row's layout params are built for it, while false keeps the
        // inflater from attaching it; attaching is done just below, and only when asked.
        View root = inflater.inflate(R.layout.layout_item_play_queue, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.artist;
            TextView artist = ViewBindings.findChildViewById(root, id);
            if (artist == null) {
                break missingId;
            }

            id = R.id.delete_item;
            ImageView deleteItem = ViewBindings.findChildViewById(root, id);
            if (deleteItem == null) {
                break missingId;
            }

            id = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(root, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon2;
            ImageView icon2 = ViewBindings.findChildViewById(root, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(root, id);
            if (name == null) {
                break missingId;
            }

            // root is cast to LinearLayout, so the layout's top element must be one.
            return new PlayQueueItemBinding((LinearLayout) root, artist, deleteItem, icon1,
                    icon2, name);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
