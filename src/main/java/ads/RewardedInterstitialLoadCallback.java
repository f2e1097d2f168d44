/*
 * Handles the outcome of a rewarded interstitial load for its manager. On success it stores the ad
 * and attaches a paid-event listener that forwards revenue to AdRevenueTracker. It also wires in
 * the manager's full-screen callback and marks the ad ready. On failure it logs an event and
 * starts the shared FallbackAdLoader.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import fallback.FallbackAdLoader;

import java.util.Objects;

public class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final RewardedInterstitialManager manager;
    public final Context context;

    public RewardedInterstitialLoadCallback(RewardedInterstitialManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    /**
     * 广告加载失败时的回调
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdRevenueTracker.getInstance(context).logEvent("音乐下载激励广告加载失败", "音乐下载激励广告加载失败");
        RewardedInterstitialManager current = RewardedInterstitialManager.instance;
        String adUnitId = manager.adUnitId;
        Objects.toString(loadAdError);
        // The fallback loader is created on the first failure and reused for later ones.
        if (FallbackAdLoader.instance == null) {
            FallbackAdLoader.instance = new FallbackAdLoader();
        }
        FallbackAdLoader.instance.load();
    }

    /**
     * 广告加载成功时的回调
     */
    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
        super.onAdLoaded(ad);
        manager.rewardedAd = ad;
        // Each paid event reports this ad and its value to the tracker.
        ad.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                AdRevenueTracker.getInstance(context).trackAdValue(ad, adValue);
            }
        });
        // The full-screen callback is attached before isAdReady becomes true. A ready ad can
        // therefore already report dismissal or a show failure back to the manager.
        manager.rewardedAd.setFullScreenContentCallback(manager.fullScreenCallback);
        manager.isAdReady = true;
        RewardedInterstitialManager current = RewardedInterstitialManager.instance;
        String adUnitId = manager.adUnitId;
        Objects.toString(ad.getResponseInfo());
        AdRevenueTracker.getInstance(context).logEvent("音乐下载激励广告加载成功", "音乐下载激励广告加载成功");
    }
}
