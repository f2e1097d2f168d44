/*
 * A full-screen callback that keeps the manager's rewarded interstitial slot refilled. When the ad
 * is dismissed or fails to show, it clears isAdReady and asks the manager to load a new ad with
 * the activity it remembered.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedFullScreenCallback extends FullScreenContentCallback {

    /**
     * 管理广告的 RewardedInterstitialManager 类。
     */
    public final RewardedInterstitialManager manager;

    /**
     * 构造函数，传入 RewardedInterstitialManager 实例，用于后续操作广告。
     *
     * @param manager RewardedInterstitialManager 的实例，处理广告的加载、显示等操作。
     */
    public RewardedFullScreenCallback(RewardedInterstitialManager manager) {
        this.manager = manager;
    }

    /**
     * 广告全屏显示后，用户关闭广告时的回调方法。
     * 该方法会将广告加载状态重置为未就绪，并尝试重新加载广告。
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // isAdReady must be cleared before reloading, because loadAd returns early while it is
        // true and the reload would then be skipped.
        manager.isAdReady = false;
        // If the weak reference was cleared, no reload happens until something else calls loadAd.
        if (manager.activityRef != null && manager.activityRef.get() != null) {
            manager.loadAd(manager.activityRef.get()); // 重新加载广告
        }
    }

    /**
     * 广告无法显示时触发的回调方法。
     * 该方法会重置广告加载状态并尝试重新加载广告。
     *
     * @param adError 错误信息，描述广告显示失败的原因。
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        manager.isAdReady = false;
        if (manager.activityRef != null && manager.activityRef.get() != null) {
            manager.loadAd(manager.activityRef.get()); // 重新加载广告
        }
    }

    /**
     * 广告成功显示时触发的回调方法。
     * 该方法会调用父类的 onAdShowedFullScreenContent 方法，默认提供广告显示成功的回调功能。
     */
    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
