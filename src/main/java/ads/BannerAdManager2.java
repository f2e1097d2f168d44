/*
 * Loads one AdMob banner into an AdView held by a lazily created singleton and logs load events to
 * AdRevenueTracker. load records the context and ad type, picks the ad unit and builds the shared
 * AdListener, then requests a banner only if an Activity was recorded earlier. loadWithWidth
 * records that Activity and width and requests an adaptive banner. It needs the listener and
 * context that load sets, so load must run first, and a later load reuses the stored Activity and
 * width. No new request is made while loaded is true.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.AdRevenueTracker;


import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

public class BannerAdManager2 {

    public static volatile BannerAdManager2 instance;
    public WeakReference<Context> contextRef;
    public String adType;

    /**
     * Double-checked locking on the volatile field makes concurrent first calls share one
     * instance.
     */
    public static BannerAdManager2 getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager2.class) {
                if (instance == null) {

                    instance = new BannerAdManager2();
                }
            }
        }
        return instance;
    }


    public AdView adView;
    public WeakReference<Activity> activityRef;
    public AdListener adListener;
    public boolean loaded = false;
    public String adUnitId = "";
    public int adWidth = 0;

    public void load(Context context ,String adType,String adUnitId) {
        this.contextRef = new WeakReference<>(context);
        this.adType = adType;
        // An empty or null adType returns after storing the context and type, without building a
        // listener or requesting an ad.
        if (TextUtils.isEmpty(adType)) {
            return;
        }
        switch (adType) {
            case "ADMOB_BANNER_HIGH":
                // Only ADMOB_BANNER_HIGH continues, and an empty adUnitId falls back to the
                // placeholder unit string. Any other type returns.
                this.adUnitId = TextUtils.isEmpty(adUnitId)
                        ? "YOUR_BANNER_AD_UNIT_ID"
                        : adUnitId;
                break;
            default:
                return;
        }
        this.adListener = new AdListener() {

            @Override
            public void onAdClicked() {

                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {

                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                super.onAdFailedToLoad(loadAdError);
                AdRevenueTracker.getInstance(context).logEvent("广告_工作室横幅_加载失败", "广告_工作室横幅_加载失败");
                loaded = false;
            }

            @Override
            public void onAdImpression() {

                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                AdRevenueTracker.getInstance(context).logEvent("广告_工作室横幅_加载成功","广告_工作室横幅_加载成功");
                loaded = true;
                // The paid listener reads the adView field when revenue arrives, so it reports the
                // adapter of whichever AdView the field holds at that time.
                adView.setOnPaidEventListener(adValue -> analytics.AnalyticsTracker.getInstance(context).logPaidEvent(adValue, adView.getResponseInfo() != null ? adView.getResponseInfo().getMediationAdapterClassName() : null));
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };
        // Nothing is requested without a recorded Activity. A stored width of 0 selects the fixed
        // BANNER size, and any other width defers to loadWithWidth.
        if (activityRef != null && activityRef.get() != null) {
            if (adWidth == 0) {
                Activity activity = activityRef.get();
                activityRef = new WeakReference<>(activity);
                AdRevenueTracker.getInstance(activity).logEvent("广告_工作室横幅_开始加载", "广告_工作室横幅_开始加载");
                if (activity != null && adListener != null && !loaded) {
                    adView = new AdView(activityRef.get());
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(adUnitId);
                    adView.setAdListener(adListener);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            } else {
                loadWithWidth(activityRef.get(), adWidth);
            }
        }
    }

    public void loadWithWidth(Activity activity, int adWidth) {
        AdRevenueTracker.getInstance(activity).logEvent("广告_工作室横幅_开始加载", "广告_工作室横幅_开始加载");
        this.activityRef = new WeakReference<>(activity);
        this.adWidth = adWidth;
        if (activity != null && adListener != null && !loaded) {
            adView = new AdView(activityRef.get());
            // The adaptive size is computed from the context given to load and the width passed
            // here, for the current orientation.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(contextRef.get(), adWidth));
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(adListener);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

}
