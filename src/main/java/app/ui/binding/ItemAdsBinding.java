/*
 * Inflates the ad item layout and wraps its RelativeLayout root in a binding, exposing the same
 * view object both as root and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class ItemAdsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RelativeLayout root;

    public ItemAdsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relativeLayout) {
        this.root = rootView;
        this.contentLayout = relativeLayout;
    }

    @NonNull
    public static ItemAdsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // No child lookup follows, so this inflate cannot fail on a missing ID; it only needs a
        // non-null viewGroup when attachToParent is true and a RelativeLayout root for the cast
        // below.
        View view = layoutInflater.inflate(R.layout.item_ads, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        Objects.requireNonNull(view, "rootView");
        return new ItemAdsBinding((RelativeLayout) view, (RelativeLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
