/*
 * Receives the result of StartupInterstitialAdManager.loadAd. A failure clears loaded, logs
 * AD_FIRST_LOAD_FAIL and reports to InterstitialAdHandler, the same handler the return
 * interstitial uses. A success stores the ad, sets loaded, logs the event and attaches an
 * InterstitialPaidListener with index 1.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import analytics.AnalyticsTracker;
import handlers.InterstitialAdHandler;

public class StartupInterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final StartupInterstitialAdManager manager;

    public final Context context;
    /**
     * Ad unit ID given at construction, kept separately from the manager's adUnitId.
     */
    public final String adUnitId;


    public StartupInterstitialLoadCallback(StartupInterstitialAdManager manager, Context context, String adUnitId) {
        this.manager=manager;
        this.context = context;
        this.adUnitId = adUnitId;
    }
    /**
     * Called when an ad fails to load.
     *
     * @param loadAdError the returned error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        // Clearing loaded lets the next loadAd call issue a new request.
        manager.loaded=false;

        new StringBuilder().append("=======onAdFailedToLoad=====启动插屏广告加载失败==error:").append(loadAdError).append(adUnitId);

        AnalyticsTracker.getInstance(context).logEvent(  "AD_FIRST_LOAD_FAIL", "启动插屏广告加载失败");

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

        // ad is set before loaded, so the manager's handler never sees loaded as true with a null
        // ad.
        manager.ad = ad;
        manager.loaded = true;

        AnalyticsTracker.getInstance(context).logEvent( "进应用插屏加载成功", "进应用插屏加载成功");

        ad.setOnPaidEventListener(new InterstitialPaidListener(context, ad, 1));
    }
}
