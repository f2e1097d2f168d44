/*
 * Reacts to an app-open ad's full-screen lifecycle for an AppOpenAdManager. After a dismiss it
 * clears the manager's loading flag and ad reference, then starts the next load. A show logs an
 * event through the manager's context, and a failed show changes nothing.
 */
package ads;

import androidx.annotation.NonNull;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;

    public AppOpenFullScreenCallback(AppOpenAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.isLoading = false;
        manager.appOpenAd = null;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdRevenueTracker.getInstance(manager.contextRef.get()).logEvent("广告_热启动_展示成功", "广告_热启动_展示成功");
    }
}
