/*
 * Binds an already-inflated VIP banner view, looking up its background image, button frame, Lottie
 * animation and three text views by id. bind checks each id in turn within a labelled block. If
 * all are found it builds the binding; otherwise it throws with the resource name of the first
 * missing id. Unlike the inflate helpers in the row bindings it does no inflation, so the caller
 * supplies a view whose layout holds these ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class VipBannerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * When built by bind, container and root are the same object, because bind passes the cast
     * root view for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView vipBackground;

    @NonNull
    public final TextView vipText1;

    @NonNull
    public final TextView vipText2;

    @NonNull
    public final TextView vipText3;

    @NonNull
    public final FrameLayout vipButton;

    @NonNull
    public final LottieAnimationView removeAdsAnimation;

    /**
     * Argument order (background, button, container, animation, then texts) differs from field
     * order, and vipText1 to vipText3 share a type, so swapped arguments compile without error.
     */
    public VipBannerBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView vipBackground,
            @NonNull FrameLayout vipButton,
            @NonNull ConstraintLayout container,
            @NonNull LottieAnimationView removeAdsAnimation,
            @NonNull TextView vipText1,
            @NonNull TextView vipText2,
            @NonNull TextView vipText3) {

        this.root                 = root;
        this.container            = container;
        this.vipBackground        = vipBackground;
        this.vipText1             = vipText1;
        this.vipText2             = vipText2;
        this.vipText3             = vipText3;
        this.vipButton            = vipButton;
        this.removeAdsAnimation   = removeAdsAnimation;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static VipBannerBinding bind(@NonNull View rootView) {
        int id;

        // Each lookup leaves the block with the id of the first missing view.
        missingId: {
            id = R.id.bg_setting_vip;
            ImageView vipBackground = ViewBindings.findChildViewById(rootView, id);
            if (vipBackground == null) {
                break missingId;
            }

            id = R.id.flVipGo;
            FrameLayout vipButton = ViewBindings.findChildViewById(rootView, id);
            if (vipButton == null) {
                break missingId;
            }

            // The cast happens before the animation and text lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view error,
            // even if later ids are absent.
            final ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.remove_ads_gif;
            LottieAnimationView removeAdsAnimation =
                    ViewBindings.findChildViewById(rootView, id);
            if (removeAdsAnimation == null) {
                break missingId;
            }

            id = R.id.vipShow1;
            TextView vipText1 = ViewBindings.findChildViewById(rootView, id);
            if (vipText1 == null) {
                break missingId;
            }

            id = R.id.vipShow2;
            TextView vipText2 = ViewBindings.findChildViewById(rootView, id);
            if (vipText2 == null) {
                break missingId;
            }

            id = R.id.vipShow3;
            TextView vipText3 = ViewBindings.findChildViewById(rootView, id);
            if (vipText3 == null) {
                break missingId;
            }

            return new VipBannerBinding(
                    container,
                    vipBackground,
                    vipButton,
                    container,
                    removeAdsAnimation,
                    vipText1,
                    vipText2,
                    vipText3
            );
        }

        // Example: if flVipGo is absent, the block breaks with id still set to R.id.flVipGo and
        // the message ends in id/flVipGo; bg_setting_vip is checked first, so it would be named
        // instead if both were missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
