package app.ads;

import androidx.media2.player.j0_2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import handlers.AppOpenAdHandler;

/**
 * Writes app-open load results into AppOpenAdManager.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    /**
     * Called when an app open ad has loaded.
     *
     * @param ad the loaded app open ad.
     */
    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);

        // The ad is stored before loaded is set, so loaded true always has an ad.
        manager.appOpenAd = ad;
        manager.loaded = true;
        ad.setOnPaidEventListener(new j0_2(this));
    }

    /**
     * Called when an app open ad has failed to load.
     *
     * @param loadAdError the error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // loaded is left unchanged on failure. Only AppOpenAdHandler is notified.
        android.support.v4.media.c_2.a("开屏广告加载失败:").append(manager.adUnitId).append(loadAdError);

        AppOpenAdHandler.getInstance().onLoadFailed();
    }
}
