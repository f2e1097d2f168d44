/*
 * Preloads the app's ad managers once AdMob reports that initialization is complete. The managers
 * are static singletons, created on first use. The order is fixed: shuffle holder, reward ad when
 * PlayConfig allows it, native, one interstitial placement, the shared AdManager, banner, one
 * splash placement, and then the app-open ad. Interstitial and splash loads are posted to the main
 * looper instead of being called directly.
 */
package app.init;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.music.player.ads.entity.ShuffleAdResponse;

import java.util.List;
import java.util.Objects;

import admanager.AdManager;
import admanager.BannerAdManager;
import admanager.InterstitialAdManager;
import admanager.NativeAdManager;
import admanager.RewardAdManager;
import admanager.SplashAdManager;

import ads.AdPlacement;
import ads.AppOpenAdManager;
import ads.AdPlacementLists;
import ads.AdState;
import ads.ShuffleAdHolder;

import app.datastore.PlayConfig;

/**
 * AdMob 初始化完成后预加载各类广告
 */
public final class AppInitializer implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdState adState = AdState.NONE;
        // The static flag is set before any loading starts. A later completion callback therefore
        // skips the whole block while the flag stays true, even if a load below throws.
        if (!AdState.enabled) {
            AdState.enabled = true;

            new Handler(Looper.getMainLooper());

            // requireNonNull then fails fast if the holder still does not exist.
            if (ShuffleAdHolder.instance == null) {
                ShuffleAdHolder.instance = new ShuffleAdHolder();
            }
            Objects.requireNonNull(ShuffleAdHolder.instance);
            ShuffleAdResponse.parseShuffleInfo(null);
            ShuffleAdHolder shuffleAdHolder = ShuffleAdHolder.instance;

            PlayConfig config = PlayConfig.INSTANCE;
            // The reward ad is preloaded only when PlayConfig.showLanguageCode is zero.
            if (PlayConfig.showLanguageCode == 0) {
                if (RewardAdManager.instance == null) {
                    RewardAdManager.instance = new RewardAdManager();
                }
                RewardAdManager.instance.load();
                String[] placementIds = AdPlacementLists.ALL_TIERS_LIST;
            }
            String[] placementIds = AdPlacementLists.ALL_TIERS_LIST;
            NativeAdManager.getInstance().start();

            // Double-checked creation: the outer test avoids the lock once an instance exists. The
            // inner test stops two threads that both passed the outer test from each building a
            // manager.
            if (InterstitialAdManager.instance == null) {
                synchronized (InterstitialAdManager.class) {
                    if (InterstitialAdManager.instance == null) {
                        InterstitialAdManager.instance = new InterstitialAdManager();
                    }
                }
            }

            InterstitialAdManager mgr = InterstitialAdManager.instance;
            List<AdPlacement> placements = mgr.placements;
            loadInterstitial: {
                if (placements != null) {
                    // The manager rotates through its placements by index. Running past the end
                    // counts one finished pass in cycle and wraps to the start. For example, with
                    // 3 placements, index 3 and cycle 1, this gives cycle 2 and index 0, and the
                    // check below then skips the load.
                    if (mgr.index >= placements.size()) {
                        mgr.cycle++;
                        mgr.index = 0;
                    }
                    // 已轮询两遍则不再加载
                    if (mgr.cycle >= 2) {
                        break loadInterstitial;
                    }
                }
                String placementId;
                // With no placement list, the id comes from the fixed ALL_TIERS_ORDER array at the
                // same index and the cycle limit does not apply. An index beyond that array skips
                // the load instead of wrapping.
                if (mgr.placements == null) {
                    int index = mgr.index;
                    String[] ids = AdPlacementLists.ALL_TIERS_ORDER;
                    if (index >= ids.length) {
                        break loadInterstitial;
                    }
                    placementId = ids[index];
                } else {
                    placementId = mgr.getPlacements().get(mgr.index).id;
                }
                final String loadId = placementId;
                // The load is queued to run on the main thread rather than called here.
                new Handler(Looper.getMainLooper()).post(() -> mgr.load(loadId));
            }

            AdManager.getInstance().init();
            if (BannerAdManager.instance == null) {
                BannerAdManager.instance = new BannerAdManager();
            }
            BannerAdManager.instance.start();
            if (SplashAdManager.instance == null) {
                synchronized (SplashAdManager.class) {
                    if (SplashAdManager.instance == null) {
                        SplashAdManager.instance = new SplashAdManager();
                    }
                }
            }

            SplashAdManager splashMgr = SplashAdManager.instance;
            List<AdPlacement> splashPlacements = splashMgr.placements;
            // This uses the same two-pass rotation as the interstitial block. The only difference
            // is the fallback array, BANNER_HIGH_ONLY, used when the splash manager has no
            // placement list.
            loadSplash: {
                if (splashPlacements != null) {
                    if (splashMgr.index >= splashPlacements.size()) {
                        splashMgr.cycle++;
                        splashMgr.index = 0;
                    }
                    // 已轮询两遍则不再加载
                    if (splashMgr.cycle >= 2) {
                        break loadSplash;
                    }
                }
                String placementId;
                if (splashMgr.placements == null) {
                    int index = splashMgr.index;
                    String[] ids = AdPlacementLists.BANNER_HIGH_ONLY;
                    if (index >= ids.length) {
                        break loadSplash;
                    }
                    placementId = ids[index];
                } else {
                    placementId = splashMgr.getPlacements().get(splashMgr.index).id;
                }
                final String loadId = placementId;
                new Handler(Looper.getMainLooper()).post(() -> splashMgr.load(loadId));
            }
            if (AppOpenAdManager.instance == null) {
                AppOpenAdManager.instance = new AppOpenAdManager();
            }
            AppOpenAdManager.instance.loadAd();
        }
    }

    public AppInitializer(Application application) {}
}
