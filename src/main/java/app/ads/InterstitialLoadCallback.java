/*
 * Receives the result of InterstitialAdManager.loadAd. A failure clears the manager's loaded flag
 * and notifies InterstitialAdHandler. A success stores the ad on the manager, sets loaded, logs
 * the event and attaches an InterstitialPaidListener with index 0 for revenue reporting.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.LogUtils;
import analytics.AnalyticsTracker;
import handlers.InterstitialAdHandler;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialAdManager manager;
    public final Context context;


    public InterstitialLoadCallback(InterstitialAdManager manager, Context context, String adUnitId) {
        this.manager=manager;
        this.context = context;
    }
    /**
     * Called when an ad fails to load.
     *
     * @param loadAdError the returned error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        android.support.v4.media.c_2.a("返回广告加载失败:").append(manager.adUnitId).append(loadAdError);
        // Clearing loaded lets the next loadAd call send a request again.
        manager.loaded=false;

        InterstitialAdHandler.getInstance().onLoadFailed();
    }

    /**
     * Called when an ad loads.
     *
     * @see InterstitialAd#load(Context, String, AdRequest, InterstitialAdLoadCallback)
     */
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);

        AnalyticsTracker.getInstance(context).logEvent( "返回插屏加载成功", "返回插屏加载成功");

        // ad is stored before loaded is set, so whenever adHandler sees loaded as true the ad
        // field is already filled.
        manager.ad = ad;
        LogUtils.logInfo("返回插屏广告请求成功");
        manager.loaded = true;

        ad.setOnPaidEventListener(new InterstitialPaidListener(context, ad, 0));
    }
}
