/*
 * A singleton that owns the rewarded interstitial slot. It remembers the last activity weakly and
 * loads ads through RewardedInterstitialAd.load, relying on callbacks assigned from outside. The
 * load callback stores rewardedAd and sets isAdReady. The full-screen callback clears isAdReady
 * and calls loadAd again.
 */
package ads;

import android.app.Activity;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

public class RewardedInterstitialManager {

    // 单例实例，使用volatile确保多线程下的可见性
    public static volatile RewardedInterstitialManager instance;

    public WeakReference<Activity> activityRef;
    public RewardedInterstitialAd rewardedAd;
    // 加载回调
    public RewardedInterstitialAdLoadCallback loadCallback;
    // 广告内容回调
    public FullScreenContentCallback fullScreenCallback;
    // 奖励回调
    public OnUserEarnedRewardListener rewardListener;
    /**
     * True from a successful load until the ad is dismissed or fails to show; while it is true,
     * loadAd does not start a new load.
     */
    public boolean isAdReady = false;
    public String adUnitId = "";

    /**
     * 获取单例实例，使用双重校验锁保证线程安全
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

    /**
     * 加载激励广告
     *
     * @param activity 当前Activity上下文
     */
    public void loadAd(Activity activity) {
        // The activity is stored and the start event is logged before the guard. A call that is
        // then skipped still replaces activityRef and still logs.
        activityRef = new WeakReference<>(activity);
        AdRevenueTracker.getInstance(activity).logEvent("音乐下载激励广告开始加载", "音乐下载激励广告开始加载");
        // 防止重复加载或上下文不存在
        if (activity == null || isAdReady || loadCallback == null) return;

        AdRequest request = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(
                activity,
                adUnitId,
                request,
                loadCallback
        );
    }
}
