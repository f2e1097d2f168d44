/*
 * Loads one studio-screen native ad through an AdMob AdLoader and keeps it in a lazily created
 * singleton. load is ignored while loading is set; otherwise it logs a start event, picks the ad
 * unit from the ad type and starts the request. The native-ad callback stores the ad and sets
 * loaded. The AdListener clears loading on success or failure, and a failure also clears loaded
 * and calls AdManager.onLoadFailed.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import adcontrol.AdManager;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;

public class NativeAdHolder {


    public static NativeAdHolder instance;
    public static NativeAdHolder getInstance() {
        if (instance == null) {
            instance = new NativeAdHolder();
        }
        return instance;
    }


    public WeakReference<Context> contextRef;
    public String adType;
    public NativeAd nativeAd;
    public boolean loaded = false;
    public boolean loading = false;
    public String adUnitId = "";

    public void load(Context context, String adType, String adUnitId) {
        if (loading) {
            return;
        }
        loading = true;
        // The start event is logged before the ad type is checked, so it appears even when no
        // request is sent.
        AdRevenueTracker.getInstance(context).logEvent("广告_工作室原生_开始加载", "广告_工作室原生_开始加载");

        this.contextRef = new WeakReference<>(context);
        this.adType = adType;
        if (TextUtils.isEmpty(adType)) {
            loading = false;
            return;
        }
        switch (adType) {
            case "ADMOB_NATIVE_HIGH":
                // For example, adType ADMOB_NATIVE_HIGH with an empty adUnitId requests the
                // placeholder unit. An empty or other adType returns with loading cleared.
                this.adUnitId = TextUtils.isEmpty(adUnitId)
                        ? "YOUR_STUDIO_NATIVE_AD_UNIT_ID"
                        : adUnitId;
                break;
            default:
                loading = false;
                return;
        }
        AdLoader.Builder adLoader = new AdLoader.Builder(contextRef.get(), this.adUnitId);

        // The loaded ad replaces any earlier one held here.
        adLoader.forNativeAd(ad -> {
            nativeAd = ad;
            loaded = true;
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                loading = false;
                AdRevenueTracker.getInstance(context).logEvent("广告_工作室原生_加载失败", "广告_工作室原生_加载失败");
                loaded = false;
                AdManager.getInstance().onLoadFailed();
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
