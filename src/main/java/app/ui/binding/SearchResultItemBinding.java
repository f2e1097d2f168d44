/*
 * Inflates one search result row and binds its cover image, Lottie animation view, icon and two
 * text lines. inflate checks each required child in turn and throws on the first one that is
 * absent. A layout change that drops or renames one of these ids therefore fails when the row is
 * created, not later when it is filled.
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

public final class SearchResultItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView animationIcon;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public SearchResultItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bigImage,
            @NonNull LottieAnimationView icon1, @NonNull ImageView icon2, @NonNull TextView name1,
            @NonNull TextView name2) {
        this.rootView = rootView;
        this.animationIcon = icon1;
        this.coverImage = bigImage;
        this.iconImage = icon2;
        this.titleText = name1;
        this.subtitleText = name2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent. For RecyclerView rows it is normally false,
     * because the RecyclerView attaches item views itself.
     */
    @NonNull
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_item_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run in the order big_image, icon1, icon2, name1, name2, and id always holds the
        // last one tried. For example, if name1 is missing, the throw below reports name1 and
        // name2 is never checked.
        int id = R.id.big_image;
        ImageView bigImage = (ImageView) ViewBindings.findChildViewById(root, id);
        if (bigImage != null) {
            id = R.id.icon1;
            LottieAnimationView icon1 = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (icon1 != null) {
                id = R.id.icon2;
                ImageView icon2 = (ImageView) ViewBindings.findChildViewById(root, id);
                if (icon2 != null) {
                    id = R.id.name1;
                    TextView name1 = (TextView) ViewBindings.findChildViewById(root, id);
                    if (name1 != null) {
                        id = R.id.name2;
                        TextView name2 = (TextView) ViewBindings.findChildViewById(root, id);
                        if (name2 != null) {
                            // The root is cast to LinearLayout, so the row layout must declare
                            // that root type.
                            return new SearchResultItemBinding((LinearLayout) root, bigImage, icon1, icon2, name1, name2);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
