/*
 * Receives the result of an app-open ad request for an AppOpenAdManager. A success logs an event,
 * stores the ad on the manager, sets its isLoading flag to true and attaches a paid-event
 * listener. A failure only logs an event.
 */
package ads;

import androidx.annotation.NonNull;

import analytics.AdRevenueTracker;
import analytics.AnalyticsTracker;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd ad) {
        super.onAdLoaded(ad);
        AdRevenueTracker.getInstance(manager.contextRef.get()).logEvent("广告_热启动_加载成功", "广告_热启动_加载成功");
        manager.appOpenAd = ad;
        manager.isLoading = true;
        // The paid listener forwards to AnalyticsTracker, and it sends a null adapter name when
        // the ad has no response info.
        ad.setOnPaidEventListener(adValue -> AnalyticsTracker.getInstance(manager.contextRef.get()).logPaidEvent(adValue, ad.getResponseInfo() != null ? ad.getResponseInfo().getMediationAdapterClassName() : null));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdRevenueTracker.getInstance(manager.contextRef.get()).logEvent("广告_热启动_加载失败", "广告_热启动_加载失败");
    }
}
