package adviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import ads.InterstitialAdManager;
import analytics.AdRevenueTracker;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The back-press interstitial: every press is counted for the day, each press the limits allow
 * asks for an ad (the ad stand-in has none, so nothing is shown), and a VIP user's presses are not
 * counted at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackInterstitialCapTest {
    private static final String TRIGGER = "\u5e7f\u544a_\u8fd4\u56de\u63d2\u5c4f_\u89e6\u53d1";

    @Test
    public void backPressesAreCountedAndVipIsLeftAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        AdRevenueTracker.getInstance(app);
        PlayConfig.vipState = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int triggersBefore = count(TRIGGER);

        for (int press = 1; press <= 3; press++) {
            assertFalse(AdLauncher.showBackInterstitial(activity));
            waitFor("BACK_CLICK_COUNT", press);
        }
        assertEquals(3, count(TRIGGER) - triggersBefore);
        // The ad was asked for; the stand-in answers with no fill, so it never becomes ready.
        assertNotNull(InterstitialAdManager.getInstance().interstitialAd);
        assertFalse(InterstitialAdManager.getInstance().isReady());
        assertEquals(0, PlayConfig.getInt("BACK_AD_COUNT", 0));

        PlayConfig.vipState = true;
        assertFalse(AdLauncher.showBackInterstitial(activity));
        Thread.sleep(200);
        assertEquals(3, PlayConfig.getInt("BACK_CLICK_COUNT", 0));
        assertEquals(3, count(TRIGGER) - triggersBefore);
        PlayConfig.vipState = false;
    }

    private static int count(String eventName) {
        int n = 0;
        synchronized (FirebaseAnalytics.loggedEvents) {
            for (String line : FirebaseAnalytics.loggedEvents) {
                if (line.startsWith(eventName + " ")) {
                    n++;
                }
            }
        }
        return n;
    }

    /** PlayConfig writes land asynchronously; the next press must see this one's count. */
    private static void waitFor(String key, int value) throws InterruptedException {
        long until = System.currentTimeMillis() + 60000;
        while (PlayConfig.getInt(key, 0) != value && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertEquals(value, PlayConfig.getInt(key, 0));
        Thread.sleep(50);
    }
}
