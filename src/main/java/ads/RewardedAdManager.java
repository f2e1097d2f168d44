/*
 * Holds a lazily created singleton that owns one rewarded ad. loadAd creates the listener and
 * reads the shared revenue listener on the first call. It builds the ad once with the first
 * activity passed and requests a load on every call.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class RewardedAdManager {
    public static RewardedAdManager instance;
    public MaxRewardedAd rewardedAd;
    public MaxRewardedAdListener listener;
    public int retryAttempt;
    public MaxAdRevenueListener revenueListener;

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity) {
        if (listener == null) {
            listener = new RewardedAdListener(this);
            revenueListener = analytics.AdRevenueListener.revenueListener;
        }
        // Unlike the interstitial manager, a later activity never replaces the ad object.
        if (rewardedAd == null) {
            rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity);
            rewardedAd.setListener(listener);
            rewardedAd.setRevenueListener(revenueListener);
        }
        if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
    }

}
