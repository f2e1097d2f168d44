/*
 * Starts the real BaseApplication under Robolectric and checks that onCreate got to its end.
 * AppContextHolder must hold the application context, and PlayConfig must end up with today's date
 * under first_open_date and 53 under ver_code. Because those writes finish asynchronously, the
 * test polls for them.
 */
package com.music.player.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's start: BaseApplication.onCreate runs to its last step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationStartTest {
    @Test
    public void onCreateRunsToItsEnd() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app.getApplicationContext(), AppContextHolder.getAppContext());
        // The last step of onCreate stores today's date as first_open_date (an asynchronous write).
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // stored starts empty, so the loop cannot stop before its first read.
        String stored = "";
        int version = 0;
        // Polls every 100 ms for at most 600 rounds, about 60 seconds, and stops early once both
        // values match. The asserts after the loop then show which value never arrived.
        for (int i = 0; i < 600 && (!today.equals(stored) || version != 53); i++) {
            Thread.sleep(100);
            stored = PlayConfig.getString("first_open_date", "");
            version = PlayConfig.getInt("ver_code");
        }
        assertEquals(today, stored);
        assertEquals(53, version);
    }
}
