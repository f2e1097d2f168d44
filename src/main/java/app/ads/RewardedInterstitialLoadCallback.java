/*
 * Receives rewarded interstitial load results for a RewardedInterstitialManager. A failed load
 * only notifies the shared ActionHandler and leaves the loading flag as it was. A successful load
 * stores the ad on the manager, attaches a paid-event listener, installs the manager's full-screen
 * callback, sets loading and logs a fixed analytics event.
 */
package app.ads;

import android.content.Context;

import adhandlers.ActionHandler;
import analytics.AnalyticsTracker;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final RewardedInterstitialManager manager;

    public final Context context;

    public RewardedInterstitialLoadCallback(RewardedInterstitialManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        ActionHandler.getInstance().onAdLoadFailed();

        RewardedInterstitialManager instance = RewardedInterstitialManager.instance;

        String lastId = manager.adUnitId;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        super.onAdLoaded(ad);

        manager.rewardedAd = ad;

        ad.setOnPaidEventListener(new androidx.media2.player.c_2(this, this.context));

        // fullScreenCallback is read at this moment, so it must be assigned before an ad loads;
        // otherwise dismissing the ad will not start the next load.
        manager.rewardedAd.setFullScreenContentCallback(manager.fullScreenCallback);

        // From here on, the manager's load returns early until the full-screen callback clears
        // this flag.
        manager.loading = true;

        RewardedInterstitialManager instance = RewardedInterstitialManager.instance;

        AnalyticsTracker.getInstance(this.context).logEvent("音乐下载激励广告加载成功","音乐下载激励广告加载成功");
    }
}
