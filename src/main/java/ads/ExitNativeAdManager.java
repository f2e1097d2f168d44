/*
 * Requests one exit-screen native ad through an AdMob AdLoader held by a lazily created singleton.
 * load refuses to start while loading is set, logs a start event, picks the ad unit from the ad
 * type and hands the loaded native ad to an ExitNativeAdLoadedListener built with this manager.
 * Load success clears loading. Load failure logs an event, clears loaded and passes control to the
 * ExitNativeFailureHandler singleton.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import adcontrol.ExitNativeFailureHandler;

import analytics.AdRevenueTracker;

import app.media.AppContextHolder;

import com.applovin.exoplayer2.a.ExitNativeAdLoadedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;

public class ExitNativeAdManager {

    public static ExitNativeAdManager instance;
    public static ExitNativeAdManager getInstance() {
        if (instance == null) {
            instance = new ExitNativeAdManager();
        }
        return instance;
    }

    public WeakReference<Context> contextRef;
    public String adType;
    public NativeAd nativeAd;
    public boolean loaded = false;
    public String adUnitId = "";
    public Boolean loading = false;


    public void load(Context context, String adType, String adUnitId) {
        // loading blocks overlapping requests. The listener below clears it.
        if (loading) {
            return;
        }
        loading = true;
        // The start event is logged through the application context before the ad type is checked,
        // so it is recorded even when no request follows.
        AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("广告_退出原生_开始加载", "广告_退出原生_开始加载");
        this.contextRef = new WeakReference<>(context);
        this.adType = adType;
        // Each early return clears loading again so that a later call is not blocked.
        if (TextUtils.isEmpty(adType)) {
            loading = false;
            return;
        }
        switch (adType) {
            case "ADMOB_NATIVE_HIGH":
                // Only ADMOB_NATIVE_HIGH continues, and an empty adUnitId uses the placeholder
                // unit string.
                this.adUnitId = TextUtils.isEmpty(adUnitId)
                        ? "YOUR_EXIT_NATIVE_AD_UNIT_ID"
                        : adUnitId;
                break;
            default:
                loading = false;
                return;
        }
        AdLoader.Builder adLoader = new AdLoader.Builder(contextRef.get(), this.adUnitId);
        adLoader.forNativeAd(new ExitNativeAdLoadedListener(this, adType, context));
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdRevenueTracker.getInstance(context).logEvent("广告_退出原生_加载失败", "广告_退出原生_加载失败");
                loaded = false;
                // The failure handler is created on the first failure and reused afterwards.
                if (ExitNativeFailureHandler.instance == null) {
                    ExitNativeFailureHandler.instance = new ExitNativeFailureHandler();
                }
                ExitNativeFailureHandler.instance.onLoadFailed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loading = false;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };

        adLoader.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
    }
}
