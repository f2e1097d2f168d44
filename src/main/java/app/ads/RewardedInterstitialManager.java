/*
 * Lazily created singleton that loads rewarded interstitial ads. Callers assign adUnitId,
 * loadCallback and fullScreenCallback, then call load with an activity.
 * RewardedInterstitialLoadCallback stores the ad and sets loading;
 * RewardedInterstitialFullScreenCallback clears loading after the ad is dismissed or fails to
 * show, then calls load again with the remembered activity. Because of this, one held ad blocks
 * further requests until it has been shown.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

public class RewardedInterstitialManager {

    public volatile static RewardedInterstitialManager instance = null;
    public RewardedInterstitialAd rewardedAd;
    public RewardedInterstitialAdLoadCallback loadCallback;
    public FullScreenContentCallback fullScreenCallback;
    public OnUserEarnedRewardListener rewardListener;
    public boolean loading = false;
    public String adUnitId = "";
    public WeakReference<Activity> activityRef;
    public ProgressDialog progressDialog;

    /**
     * Double-checked locking on a volatile field: unlocked calls after the first one return the
     * existing instance, and the lock stops two threads from each creating an instance.
     */
    public static RewardedInterstitialManager getInstance() {
        if (instance == null) {
            synchronized (RewardedInterstitialManager.class) {
                if (instance == null) {
                    instance = new RewardedInterstitialManager();
                }
            }
        }
        return instance;
    }

    // value 为 null/empty 时返回 fallback
    public final String firstNonEmpty(String value, String fallback) {
        // null and "" both count as empty, so firstNonEmpty("", "b") returns "b" and
        // firstNonEmpty("a", "b") returns "a".
        return (TextUtils.isEmpty(value)) ? fallback : value;
    }

    public void load(final Activity activity) {

        // The activity is replaced even when the guards below return early, so the full-screen
        // callback always reloads with the most recent activity.
        this.activityRef = new WeakReference<>(activity);

        AnalyticsTracker.getInstance(activity).logEvent("音乐下载激励广告开始加载","音乐下载激励广告开始加载");

        // loading is true while an ad is held, so this stops a second ad from being requested on
        // top of the one already held.
        if (activity == null || loading) {
            return;
        }

        // The ad is delivered only through loadCallback, so without one the request is skipped.
        if (loadCallback == null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(
                activity,
                adUnitId,
                adRequest,
                loadCallback
        );
    }
}
