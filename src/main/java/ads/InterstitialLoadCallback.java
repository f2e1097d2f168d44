/*
 * Receives the outcome of an interstitial load for an InterstitialAdManager. Success stores the ad
 * on the manager, logs an event and marks it ready. Failure clears ready, logs an event and calls
 * the InterstitialFailureHandler singleton.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import adcontrol.InterstitialFailureHandler;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;
    public final Context context;
    public final String adUnitId;

    public InterstitialLoadCallback(InterstitialAdManager manager, Context context, String adUnitId) {
        super();
        this.manager = manager;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // With ready false, the manager's handler skips showing.
        manager.ready = false;
        String TAG = manager.logTag;
        String message = "=======onAdFailedToLoad=====冷启动插屏广告加载失败==error:" + adError + adUnitId;
        AdRevenueTracker.getInstance(context).logEvent("冷启动插屏广告加载失败","冷启动插屏广告加载失败");
        InterstitialFailureHandler.getInstance().onLoadFailed();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        String TAG = manager.logTag;
        // The ad is stored before ready becomes true, so a show check that sees ready already
        // finds this ad.
        manager.interstitialAd = interstitialAd;
        AdRevenueTracker.getInstance(context).logEvent("冷启动插屏广告加载成功","冷启动插屏广告加载成功");
        manager.ready = true;
    }


}
