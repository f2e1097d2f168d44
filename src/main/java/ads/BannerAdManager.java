/*
 * Keeps one process-wide banner slot. init maps a placement to an ad unit and builds a listener
 * that records load success or failure in isLoaded and logs analytics events. If an activity is
 * already held in activityRef, init then starts a medium-rectangle load. loadBanner stores the
 * activity and loads only if a listener exists, so a call before init just remembers the activity.
 * A new request is skipped while isLoaded is true, and a failed load clears the flag so the next
 * call retries.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

import analytics.AdRevenueTracker;

/**
 * 高价banner
 */
public class BannerAdManager {
    public volatile static BannerAdManager instance;
    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock still see a
     * fully built instance.
     */
    public static BannerAdManager getInstance(){
        if(instance==null){
            synchronized (BannerAdManager.class){
                if(null == instance){
                    instance=new BannerAdManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoaded = false;
    public String adUnitId = "";
    public String placement;
    public AdView adView;
    public AdListener adListener;
    /**
     * 0 sends init through loadBanner; any other value runs the same steps inline in init.
     */
    public int loadMode = 0;

    /**
     * 初始化AdView
     */
    public void init(Context context, String placement, String adUnitId) {
        this.placement = placement;
        // A null or empty placement returns before adUnitId or the listener is touched.
        if (TextUtils.isEmpty(this.placement)) {
            return;
        }
        String configAdUnitId = "";
        // Only the high banner placement is known; any other placement returns here, so this call
        // builds no listener.
        switch (this.placement) {
            case "ADMOB_BANNER_HIGH":
                configAdUnitId = "ca-app-pub-0000000000000000/0000000000";
                break;
            default:
                return;
        }
        // A caller-supplied id wins; for example init(ctx, "ADMOB_BANNER_HIGH", "") uses the
        // configured id.
        if (TextUtils.isEmpty(adUnitId)) {
            this.adUnitId = configAdUnitId;
        } else {
            this.adUnitId = adUnitId;
        }
        adListener = new AdListener() {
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

                isLoaded = false;
                AdRevenueTracker.getInstance(context).logEvent("广告_退出横幅_加载失败", "广告_退出横幅_加载失败");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                AdRevenueTracker.getInstance(context).logEvent("广告_退出横幅_加载成功", "广告_退出横幅_加载成功");
                isLoaded = true;
                // The paid-event listener is attached only after a successful load and reports
                // revenue with the mediation adapter class name, or null when no response info
                // exists.
                adView.setOnPaidEventListener(adValue -> analytics.AnalyticsTracker.getInstance(context).logPaidEvent(adValue, adView.getResponseInfo() != null ? adView.getResponseInfo().getMediationAdapterClassName() : null));
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };
        // Loading here needs an activity kept from an earlier loadBanner call or set directly;
        // otherwise init only prepares the listener.
        if (this.activityRef != null && this.activityRef.get() != null) {
            if (this.loadMode == 0) {
                loadBanner(this.activityRef.get());
            }else {
                Activity activity = this.activityRef.get();
                AdRevenueTracker.getInstance(activity).logEvent("广告_退出横幅_开始加载", "广告_退出横幅_开始加载");
                activityRef = new WeakReference<>(activity);
                if (activity != null && adListener != null && !isLoaded) {
                    adView = new AdView(activityRef.get());
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(this.adUnitId);
                    adView.setAdListener(adListener);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            }
        }
    }

    public WeakReference<Activity> activityRef;

    public void loadBanner(final Activity activity) {
        activityRef = new WeakReference<>(activity);
        AdRevenueTracker.getInstance(activity).logEvent("广告_退出横幅_开始加载", "广告_退出横幅_开始加载");
        // Each call that passes this check builds a new AdView and replaces the previous
        // reference.
        if (activity != null && adListener != null && !isLoaded) {
            adView = new AdView(activityRef.get());
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(adListener);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
}
