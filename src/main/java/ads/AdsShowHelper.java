/*
 * Decides whether to show a back-press interstitial or a download rewarded ad, and otherwise
 * starts loading one. Both public methods do nothing for VIP users or for a finishing or destroyed
 * activity, and both send an analytics trigger event. They then read each ad manager singleton's
 * ready flag: if it is set, they put up a loading dialog and hand off to the manager one second
 * later; if not, they request a fresh load. The back interstitial is also gated by a click counter
 * held in PlayConfig and saved by a BackClickShowTask coroutine.
 */
package ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import app.ads.RewardedAdManager;
import app.ads.RewardedInterstitialManager;
import app.ads.InterstitialAdManager;

import app.ads.dispatch.TaskRunnable;

import app.datastore.PlayConfig;

import app.coroutine.IoScope;
import app.coroutine.CoroutineLauncher;

import analytics.AnalyticsTracker;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * 插屏&激励广告展示控制类.
 */

public final class AdsShowHelper {

    /**
     * 返回插屏广告展示
     *
     * @param activity 当前页面
     */
    public static final boolean showHomePopupWindow(Activity activity) {
        if (!PlayConfig.vipState && !activity.isFinishing() && !activity.isDestroyed()) {
            // isBackClickShow increments the stored counter on every call while the counter is at
            // most 13, so the count moves even when the ad turns out not to be loaded.
            if (!isBackClickShow()) {
                return false;
            }

            //打点
            AnalyticsTracker.from(activity).send("返回插屏触发", "返回插屏触发");

            InterstitialAdManager interstitialAdForBack = InterstitialAdManager.getInstance();
            // Only this branch returns true; after the loading dialog is up, the rest is left to
            // the manager's handler, which gets message 0 one second later.
            if (interstitialAdForBack.loaded) {
                AnalyticsTracker.from(activity).send("返回插屏展示成功", "返回插屏展示成功");

                InterstitialAdManager manager = InterstitialAdManager.getInstance();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    manager.loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading));
                    manager.handler.sendEmptyMessageDelayed(0, 1000L);
                }
                return true;
            }
            InterstitialAdManager.getInstance().loaded = false;
            InterstitialAdManager.getInstance().loadAd(activity);
        }
        return false;
    }

    /**
     * 音乐下载激励广告展示
     *
     * @param activity 当前页面
     */
    public static final void showDownloadReward(Activity activity) {
        if (!PlayConfig.vipState && !activity.isFinishing() && !activity.isDestroyed()) {
            //打点
            AnalyticsTracker.from(activity).send("音乐下载激励广告触发", "音乐下载激励广告触发");

            RewardedInterstitialManager rewardInterstitialAd = RewardedInterstitialManager.getInstance();
            // The field named loading is read as a ready flag, and the success event is sent on
            // the flag alone, before rewardedAd is checked for null.
            if (rewardInterstitialAd.loading) {
                AnalyticsTracker.from(activity).send("音乐下载激励广告展示成功", "音乐下载激励广告展示成功");

                RewardedInterstitialManager interstitialManager = RewardedInterstitialManager.getInstance();
                if (interstitialManager.rewardedAd != null && interstitialManager.loading) {
                    ProgressDialog dialog = interstitialManager.loadingDialog;
                    // A dialog left from an earlier call is dismissed before the reference is
                    // replaced, and any exception thrown by dismiss is caught and ignored.
                    if (dialog != null && dialog.isShowing()) {
                        try {
                            interstitialManager.loadingDialog.dismiss();
                        } catch (Throwable e) {
                            e.toString();
                        }
                    }
                    if (!activity.isFinishing()) {
                        interstitialManager.loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading));
                    }
                    // new Handler() binds to the calling thread's Looper, so this method must run
                    // on a thread that has one, normally the main thread.
                    new Handler().postDelayed(new TaskRunnable(interstitialManager, activity), 1000L);
                }
            } else {
                RewardedAdManager rewardAd = RewardedAdManager.getInstance();
                if (rewardAd.loading) {

                    AnalyticsTracker.from(activity).send("音乐下载激励广告展示成功", "音乐下载激励广告展示成功");

                    RewardedAdManager rewardManager = RewardedAdManager.getInstance();
                    if (rewardManager.rewardedAd != null && rewardManager.loading) {
                        if (!activity.isFinishing()) {
                            rewardManager.loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading));
                        }
                        new Handler().postDelayed(new TaskRunnable(rewardManager, activity), 1000L);
                    }
                } else {
                    // When neither manager is ready, both are asked to load, and a later call
                    // takes the rewarded interstitial first if both are ready.
                    RewardedInterstitialManager.getInstance().load(activity);
                    RewardedAdManager.getInstance().load(activity);
                }
            }
        }
    }

    /**
     * 返回插屏广告点击次数判断
     */
    private static boolean isBackClickShow() {
        //返回插屏逻辑：缓存第一次点击式显示广告，之后每三次点击显示一次广告
        int clickCount = PlayConfig.backClickCount;
        // Stored counts 0 to 13 become 1 to 14, and the result is true for 1, 4, 7, 10 and 13.
        // Once 14 is stored, the method always returns false and stops counting, so at most five
        // back interstitials are offered.
        if (clickCount <= 13) {
            // 增加点击次数
            PlayConfig.backClickCount = clickCount + 1;
            CoroutineLauncher.launch(IoScope.INSTANCE, null, null, new BackClickShowTask(null), 3, null);
            int newCount = PlayConfig.backClickCount;
            return newCount == 1 || (newCount - 1) % 3 == 0;
        }
        return false;
    }
}
