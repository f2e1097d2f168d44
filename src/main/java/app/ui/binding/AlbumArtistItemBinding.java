/*
 * Inflates the album/artist list row and keeps typed references to its LinearLayout root, two
 * images and two texts. The static inflate method is how callers get an instance. It inflates the
 * layout and, if asked, attaches it to the parent. It then looks up each child by ID in a fixed
 * order and hands the results to the constructor. When a child is missing, the lookup chain stops
 * at that ID and the failure is reported with its resource name.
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

public final class AlbumArtistItemBinding implements ViewBinding {
    @NonNull
    public final ImageView bigImage;

    @NonNull
    public final TextView primaryName;

    @NonNull
    public final TextView secondaryName;

    @NonNull
    public final ImageView smallIcon;

    @NonNull
    public final LinearLayout root;

    /**
     * Fields take the arguments by position: the first image becomes bigImage, the second
     * smallIcon, the first text primaryName and the second secondaryName, so swapping same-typed
     * arguments swaps roles without a compile error.
     */
    public AlbumArtistItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull ImageView imageView2, @NonNull TextView textView,
            @NonNull TextView textView2) {
        this.root = rootView;
        this.bigImage = imageView;
        this.smallIcon = imageView2;
        this.primaryName = textView;
        this.secondaryName = textView2;
    }

    @NonNull
    public static AlbumArtistItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean flag) {
        // The parent is passed only so the root's layout parameters are resolved; attaching is
        // decided separately by flag, and when flag is true viewGroup must be non-null or addView
        // throws.
        View rootView = layoutInflater.inflate(R.layout.layout_item_album_artist_list, viewGroup,
                false);
        if (flag) {
            viewGroup.addView(rootView);
        }

        // nowId is set before each lookup so the exception below names the exact view that was
        // missing; for example, if big_image is found but icon2 is not, control reaches the throw
        // with nowId equal to icon2.
        int nowId = R.id.big_image;
        ImageView bigImage = ViewBindings.findChildViewById(rootView, nowId);
        if (bigImage != null) {
            nowId = R.id.icon2;
            ImageView smallIcon = ViewBindings.findChildViewById(rootView, nowId);
            if (smallIcon != null) {
                nowId = R.id.name1;
                TextView primaryName = ViewBindings.findChildViewById(rootView, nowId);
                if (primaryName != null) {
                    nowId = R.id.name2;
                    TextView secondaryName = ViewBindings.findChildViewById(rootView, nowId);
                    if (secondaryName != null) {
                        // Reached only when all four lookups succeed; the cast requires the
                        // layout's root element to be a LinearLayout.
                        return new AlbumArtistItemBinding((LinearLayout) rootView, bigImage, smallIcon, primaryName,
                                secondaryName);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(nowId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
