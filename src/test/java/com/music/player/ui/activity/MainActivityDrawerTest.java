/*
 * Checks the main screen's navigation drawer. Each test starts MainActivity and drains the
 * activities its start-up launched. It then fires a drawer menu item by id and reads the next
 * Intent Robolectric recorded as started. The first test maps six item ids to the activity classes
 * they open. The second checks that the share item wraps a plain-text ACTION_SEND in a chooser,
 * with text made of the share string plus a store link built from the package name. The controller
 * is kept in a field so tearDown can destroy the activity.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.music.player.app.BaseApplication;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Each drawer entry of the main screen opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityDrawerTest {

    /**
     * Returns the class name of the activity the item started, or null if nothing started or the
     * Intent has no component. An implicit Intent therefore fails the equality check instead of
     * throwing.
     */
    private static String opened(MainActivity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the item's handler as a tap would, without opening the
        // drawer; flags 0 asks for no extra menu behaviour.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the Intent from Robolectric's record, so each call sees
        // only what was started after the previous call.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // drop what the start itself opened
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        return activity;
    }

    @After
    public void tearDown() {
        // The main screen listens on EventBus: close it before the next case.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity activity = start();

        assertEquals(FileScanActivity.class.getName(), opened(activity, R.id.scan_media));
        assertEquals(TimerActivity.class.getName(), opened(activity, R.id.sleep_timer));
        assertEquals(EqualizerActivity.class.getName(), opened(activity, R.id.equalizer));
        assertEquals(DriverModeActivity.class.getName(), opened(activity, R.id.drive_model));
        assertEquals(WidgetConfigActivity.class.getName(), opened(activity, R.id.desktop_widget));
        assertEquals(SettingActivity.class.getName(), opened(activity, R.id.setting));
    }

    @Test
    public void shareEntryOffersTheAppLinkAsPlainText() {
        MainActivity activity = start();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.share_app, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.str_share_app_content)
                        + "https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
