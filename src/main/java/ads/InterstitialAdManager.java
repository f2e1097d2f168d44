/*
 * Wraps one interstitial ad object shared through a lazily created singleton. loadAd creates the
 * listener pair once, builds or rebuilds the ad for the calling activity and requests a load.
 * showAd shows the ad only when the activity is alive and an ad is ready. It records the caller's
 * source so the listener can pick the close event.
 */
package ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import analytics.AdRevenueListener;

public class InterstitialAdManager {
    public static InterstitialAdManager instance;
    public MaxInterstitialAd interstitialAd;
    public MaxAdListener listener;
    public MaxAdRevenueListener revenueListener;
    /**
     * InterstitialAdListener reads and updates this to size the reload delay.
     */
    public int retryAttempt;
    private WeakReference<Activity> adActivity;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    public void loadAd(Activity activity) {
        if (listener == null) {
            listener = new InterstitialAdListener(this);
            // The revenue listener is read from a static field once, on the first call, so later
            // changes to that field are not picked up.
            revenueListener = AdRevenueListener.revenueListener;
        }
        // The ad object is built with the calling activity. Later calls from the same activity reuse it
        // and only trigger a new load; a call from another activity rebuilds it.
        if (interstitialAd != null && (adActivity == null || adActivity.get() != activity)) {
            interstitialAd = null;
        }
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity);
            adActivity = new WeakReference<>(activity);
            interstitialAd.setListener(listener);
            interstitialAd.setRevenueListener(revenueListener);
        }
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Set only when showAd actually shows an ad; otherwise it keeps its previous value.
     */
    public int showSource = 0;

    public void showAd(Activity activity,int source) {
        if (!activity.isFinishing() && !activity.isDestroyed() && interstitialAd != null && interstitialAd.isReady()) {
            showSource = source;
            interstitialAd.showAd();
        }
    }

}
