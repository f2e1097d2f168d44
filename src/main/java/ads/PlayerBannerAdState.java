/*
 * Loads a medium-rectangle banner for the player screen. A singleton built with double-checked
 * locking keeps the AdView, listener, Activity and loaded flag. load skips the request when
 * adListener is null or loaded is true. Each request gets its own wrapper that forwards load,
 * failure, open, close, click and impression events to the listener captured at call time.
 */
package ads;

import android.app.Activity;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

public class PlayerBannerAdState {

    public static volatile PlayerBannerAdState instance;

    public static PlayerBannerAdState getInstance() {
        if (instance == null) {
            synchronized (PlayerBannerAdState.class) {
                if (instance == null) {
                    instance = new PlayerBannerAdState();

                }
            }
        }
        return instance;
    }

    public AdView adView;
    public AdListener adListener;
    public WeakReference<Activity> activityRef;
    public boolean loaded = false;
    public String adUnitId = "";
    public int adWidth = 0;

    public void load(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // The Activity is recorded and the start event logged even when the request is skipped.
        AdRevenueTracker.getInstance(activity).logEvent("广告_播放横幅_开始加载","广告_播放横幅_开始加载");
        if (activity != null && adListener != null && !loaded) {
            final AdView view = new AdView(activityRef.get());
            // Capturing the listener and view in finals keeps this request bound to them even if
            // the fields are replaced before its callbacks arrive.
            final AdListener listener = adListener;
            adView = view;
            view.setAdSize(AdSize.MEDIUM_RECTANGLE);
            view.setAdUnitId(adUnitId);
            view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // adView is set back to this view before forwarding, so a listener that reads
                    // adView, such as PlayerBannerAdListener, sees the view that actually loaded.
                    adView = view;
                    listener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    listener.onAdFailedToLoad(error);
                }

                @Override
                public void onAdOpened() {
                    listener.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    listener.onAdImpression();
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            view.loadAd(adRequest);
        }
    }

}
