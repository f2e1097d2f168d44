/*
 * Forwards navigation drawer events to an ActionBarDrawerToggle while managing two images in the
 * drawer's view. A shared BooleanRef records whether the drawer is closed. Opening clears the flag
 * and loads the remove-ads image with a fade, and closing sets the flag and clears both images. A
 * drag or settle that starts while the flag is set loads the VIP background.
 */
package app.base;

import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.ActionBarDrawerToggle;
import app.imageloader.ImageLoader;
import kotlin.jvm.internal.Ref.BooleanRef;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MainDrawerListener implements DrawerLayout.DrawerListener {
    public final ActionBarDrawerToggle drawer;
    public final BooleanRef flag;
    public final View view;

    public MainDrawerListener(ActionBarDrawerToggle mainDrawerHelper, BooleanRef booleanRef, View view) {
        this.drawer = mainDrawerHelper;
        this.flag = booleanRef;
        this.view = view;
    }

    @Override
    public void onDrawerOpened(View view) {
        this.flag.element = false;
        ImageLoader.INSTANCE.loadResWithFade((ImageView) this.view.findViewById(R.id.remove_ads_gif), R.drawable.ic_setting_vip_go);
        // The toggle's own handler sets the indicator to open and the close description.
        this.drawer.onDrawerOpened(view);
    }

    @Override
    public void onDrawerClosed(View view) {
        this.flag.element = true;
        // Both images are cleared only after the toggle has handled the close.
        this.drawer.onDrawerClosed(view);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        imageLoader.clearView((ImageView) this.view.findViewById(R.id.bg_setting_vip));
        imageLoader.clearView((ImageView) this.view.findViewById(R.id.remove_ads_gif));
    }

    @Override
    public void onDrawerStateChanged(int i) {
        // States 1 and 2 are DrawerLayout's dragging and settling states. With the flag set, this
        // loads the background as the drawer starts to move from closed.
        if (this.flag.element && (i == 1 || i == 2)) {
            ImageLoader.INSTANCE.loadResId((ImageView) this.view.findViewById(R.id.bg_setting_vip), R.drawable.bg_setting_vip);
        }
        Objects.requireNonNull(this.drawer);
    }

    @Override
    public void onDrawerSlide(View drawerView, float f) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        this.drawer.onDrawerSlide(drawerView, f);
    }
}
