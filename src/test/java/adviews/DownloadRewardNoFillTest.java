/*
 * Robolectric test that calls AdLauncher.showDownloadReward once for a non-VIP user. It then reads
 * the outcome from RewardedAdManager's singleton and from the PlayConfig counters.
 */
package adviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import ads.RewardedAdManager;
import analytics.AdRevenueTracker;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rewarded ad that unlocks a download: it is asked for, the ad network has none, the load is
 * retried later, and no reward (no extra download) is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadRewardNoFillTest {

    @Test
    public void noRewardedAdMeansNoUnlock() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        AdRevenueTracker.getInstance(app);
        PlayConfig.vipState = false;
        // Read before the launch, so the check compares against whatever count the process already
        // holds.
        int downloadsBefore = PlayConfig.downloadCount;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdLauncher.showDownloadReward(activity);
        // Idling the main looper runs the work posted by the load, so the failure and the retry
        // count are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        RewardedAdManager manager = RewardedAdManager.getInstance();
        assertFalse(manager.rewardedAd.isReady());
        // At least one failed load has counted a retry.
        assertTrue(manager.retryAttempt >= 1);
        assertEquals(downloadsBefore, PlayConfig.downloadCount);
        // DOWNLOAD_AD_COUNT stays 0 because no ad was shown.
        assertEquals(0, PlayConfig.getInt("DOWNLOAD_AD_COUNT", 0));
    }
}
