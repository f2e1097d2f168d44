/*
 * Starts the Google Mobile Ads SDK with an AppInitializer as the listener for its completion, then
 * drains the main looper so the start-up it triggers can run. Afterwards it inspects the static
 * singletons of each ad manager and the global AdState flag.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import admanager.BannerAdManager;
import admanager.InterstitialAdManager;
import admanager.NativeAdManager;
import admanager.RewardAdManager;
import admanager.SplashAdManager;
import ads.AdState;
import analytics.AdRevenueTracker;
import app.media.AppContextHolder;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad start-up that runs once the ad SDK reports ready: every preloaded ad is requested, the
 * ad network has nothing to serve, so no ad is held and the rotations move to their next
 * placement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdStartupNoFillTest {

    @Test
    public void everyPreloadIsRequestedAndNoneIsFilled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        // The revenue tracker singleton is created before the SDK start-up runs.
        AdRevenueTracker.getInstance(app);

        MobileAds.initialize(app, new AppInitializer(app));
        // Five idle passes let work that one pass posts to the main looper run on the next pass.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(AdState.enabled);
        assertNotNull(InterstitialAdManager.instance);
        assertNull(InterstitialAdManager.instance.ad);
        // An index of 1 means the rotation moved past its first placement after the request came
        // back empty.
        assertEquals(1, InterstitialAdManager.instance.index);
        assertNull(SplashAdManager.instance.ad);
        assertEquals(1, SplashAdManager.instance.index);
        assertNull(RewardAdManager.instance.rewardedAd);
        assertNull(NativeAdManager.getInstance().nativeAd);
        assertFalse(BannerAdManager.instance.loaded);
        // The banner view is created even though no ad was loaded into it.
        assertNotNull(BannerAdManager.instance.adView);
    }
}
