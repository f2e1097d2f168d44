/*
 * Checks that switching main tabs counts each switch in PlayConfig.homeClickCount and leaves
 * PlayConfig.equalizerVirtualizer unchanged.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.datastore.PlayConfig;

import com.google.android.material.tabs.TabLayout;
import com.music.player.app.BaseApplication;
import com.music.player.ui.activity.MainActivity;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Switching the main tabs counts the switches for the home interstitial (HOME_CLICK_COUNT) and
 * leaves the equalizer's virtualizer (reverb) setting as the user set it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainTabSwitchTest {

    @Test
    public void tabSwitchesCountWithoutTouchingTheEqualizer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Set after setup so any write made during the switches, not one made at start, would show
        // up as a value other than 7.
        PlayConfig.equalizerVirtualizer = 7;
        // The count is read after setup, so only the two selections below are measured: before +
        // 2.
        int before = PlayConfig.homeClickCount;

        TabLayout tabs = activity.findViewById(R.id.main_tab);
        tabs.selectTab(tabs.getTabAt(1));
        tabs.selectTab(tabs.getTabAt(2));
        // Draining the looper lets any work posted by the tab listener run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 2, PlayConfig.homeClickCount);
        assertEquals(7, PlayConfig.equalizerVirtualizer);
    }
}
