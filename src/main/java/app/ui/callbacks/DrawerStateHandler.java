/*
 * Drawer listener that forwards every drawer event to an ActionBarDrawerToggle and manages the VIP
 * banner along the way. Closing the drawer sets the shared settingsState flag, passes the banner
 * background view to Glide and halts its Lottie animation. Opening clears the flag and restarts
 * the animation. While the flag is set and the drawer starts dragging or settling, the background
 * image is loaded again, so it is reloaded only on the way to opening.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

import app.animation.AnimatedDrawable;
import app.billing.model.BooleanRef;
import app.media.AppContextHolder;
import app.imageloader.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.VipBannerBinding;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class DrawerStateHandler implements DrawerLayout.DrawerListener {
    public final ActionBarDrawerToggle toggle;
    /**
     * Shared with the creator; true after a close, false after an open, and read by
     * onDrawerStateChanged to decide whether to reload the background.
     */
    public final BooleanRef settingsState;
    public final VipBannerBinding binding;

    public DrawerStateHandler(ActionBarDrawerToggle toggle, BooleanRef settingsState, VipBannerBinding binding) {
        this.toggle = toggle;
        this.settingsState = settingsState;
        this.binding = binding;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        settingsState.element = true;
        toggle.onDrawerClosed(drawerView);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        View background = binding.vipBackground;
        // Skips the Glide call when the background view or its context is missing.
        if (background != null && background.getContext() != null) {
            com.bumptech.glide.i_2 requestManager = com.bumptech.glide.b_2.e(AppContextHolder.getAppContext());
            Objects.requireNonNull(requestManager);
            requestManager.k(new com.bumptech.glide.i_2.b_2(background));
        }
        // Stop the banner animation while the drawer is closed
        LottieAnimationView animationView = binding.removeAdsAnimation;
        animationView.m.add(LottieAnimationView.c_2.PLAY_OPTION);
        AnimatedDrawable drawable = animationView.g;
        drawable.pendingTasks.clear();
        drawable.animator.cancel();
        if (!drawable.isVisible()) {
            drawable.visibleAction = 1;
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        settingsState.element = false;
        binding.removeAdsAnimation.c();
        toggle.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        toggle.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // States 1 and 2 are DrawerLayout's dragging and settling states; the idle state 0 never
        // triggers a load, and neither does closing from an open drawer, because the flag is then
        // false.
        if (settingsState.element && (newState == 1 || newState == 2)) {
            ImageLoader.INSTANCE.loadResourceId(binding.vipBackground, R.drawable.bg_setting_vip);
        }
        // The toggle gets every state change whichever branch ran, so its indicator follows the
        // drawer.
        toggle.onDrawerStateChanged(newState);
    }
}
