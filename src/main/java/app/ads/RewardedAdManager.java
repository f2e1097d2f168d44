/*
 * Lazily created singleton that requests rewarded ads. load remembers the activity, logs a start
 * event and then asks RewardedAd to load with the current adUnitId. The result goes to whatever
 * loadCallback was assigned beforehand. load never sets loading itself; RewardedFullScreenCallback
 * clears the flag after an ad is dismissed or fails to show, then calls load again with the
 * remembered activity.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import analytics.AnalyticsTracker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

public class RewardedAdManager {

    public volatile static RewardedAdManager instance = null;
    public RewardedAd rewardedAd;
    public RewardedAdLoadCallback loadCallback;
    public FullScreenContentCallback fullScreenCallback;
    public OnUserEarnedRewardListener rewardListener;
    public WeakReference<Activity> activityRef;
    public boolean loading = false;
    public ProgressDialog progressDialog;
    public String adUnitId = "";
    public WeakReference<Context> contextRef;

    /**
     * Double-checked locking: the volatile field lets the first, unlocked check see a fully built
     * instance, and the lock makes sure only one instance is created.
     */
    public static RewardedAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardedAdManager.class) {
                if (instance == null) {
                    instance = new RewardedAdManager();
                }
            }
        }
        return instance;
    }

    public void load(final Activity activity) {

        // The activity is stored before the guards below, so a call that returns early still
        // replaces the activity that later reloads will use.
        activityRef = new WeakReference<>(activity);

        AnalyticsTracker.getInstance(activity).logEvent("音乐下载激励广告开始加载","音乐下载激励广告开始加载");

        // While loading is true, a new request is skipped; the full-screen callback clears the
        // flag before it calls load again.
        if (activity == null || loading) {
            return;
        }

        // The loaded ad reaches the app only through this callback, so without one nothing is
        // requested.
        if (loadCallback == null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // The call returns at once; the loaded ad or the error arrives later on loadCallback.
        RewardedAd.load(
                activity,
                this.adUnitId,
                adRequest,
                loadCallback
        );
    }

}
