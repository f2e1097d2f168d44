/*
 * Decides whether to show full-screen ads at three points in the app, and always skips VIP users
 * and activities that are finishing or destroyed. The back and music paths share one pacing
 * scheme. Per-day click and ad counters in PlayConfig are reset when the stored yyyyMMdd date
 * changes, then checked against limits read from AdConfig.current, and a ready
 * InterstitialAdManager ad is shown or else a load is requested. The download path has no pacing;
 * it prefers the rewarded interstitial and falls back to the MAX rewarded ad. Each path logs an
 * AdRevenueTracker event when an ad is due and another one before showing it.
 */
package adviews;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import ads.AdConfig;
import ads.InterstitialAdManager;
import ads.RewardedAdManager;
import ads.RewardedInterstitialManager;
import analytics.AdRevenueTracker;
import app.datastore.PlayConfig;
import app.billing.log.AppUtils;

public final class AdLauncher {
    /**
     * Returns true only when an interstitial was handed to showAd. A click that is not due, or an
     * ad that has not loaded yet, returns false.
     */
    public static final boolean showBackInterstitial(Activity activity) {
        if (!PlayConfig.vipState && !activity.isFinishing() && !activity.isDestroyed()) {
            // The date is formatted in local time, so the day rolls over at local midnight. A
            // missing stored date reads back as the default and is treated as a new day, so the
            // counters start from zero.
            String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            boolean sameDay;
            if (!Objects.equals(nowDate, PlayConfig.getString("BACK_CLICK_DATE", ""))) {
                PlayConfig.setString("BACK_CLICK_DATE", nowDate);
                sameDay = false;
            } else {
                sameDay = true;
            }
            // Counters start over on a new day
            if (!sameDay) {
                PlayConfig.setInt("BACK_CLICK_COUNT", 0);
                PlayConfig.setInt("BACK_AD_COUNT", 0);
            }
            // The click is counted before any decision, so skipped clicks and clicks that find no
            // loaded ad still advance the interval cycle. BACK_AD_COUNT only grows when an ad is
            // actually shown.
            int clickCount = PlayConfig.getInt("BACK_CLICK_COUNT", 0) + 1;
            PlayConfig.setInt("BACK_CLICK_COUNT", clickCount);
            int adCount = PlayConfig.getInt("BACK_AD_COUNT", 0);
            int maxCount = AppUtils.parseIntOrDefaultMasked(AdConfig.current.backConfig.getMaxShows(), 0, 1);
            int interval = AppUtils.parseIntOrDefault(AdConfig.current.backConfig.getInterval(), 1);
            int firstShow = AppUtils.parseIntOrDefaultMasked(AdConfig.current.backConfig.getFirstClickMode(), 0, 1);
            boolean shouldShow;
            // The first click of the day follows firstShow alone and ignores the limit and the
            // interval. Any firstShow value other than 0 or 1 falls through to the general rule
            // below.
            if (clickCount == 1 && firstShow == 0) {
                shouldShow = false;
            } else if (clickCount == 1 && firstShow == 1) {
                shouldShow = true;
            } else {
                // A max count of -1 means no daily limit
                shouldShow = !(((maxCount == 0 || adCount >= maxCount) && maxCount != -1) || clickCount % interval != 0);
            }
            // Example with maxCount 3, interval 2 and firstShow 0: click 1 is skipped, and click 2
            // shows because 0 of 3 ads are used and 2 % 2 == 0. Click 3 is skipped because 3 % 2
            // == 1. After three shows, every later click is skipped until the date changes. A
            // maxCount of 0 blocks every click except a firstShow click.
            if (!shouldShow) {
                return false;
            }
            AdRevenueTracker.getInstance(activity)
                    .logEvent("\u5e7f\u544a_\u8fd4\u56de\u63d2\u5c4f_\u89e6\u53d1",
                    "\u5e7f\u544a_\u8fd4\u56de\u63d2\u5c4f_\u89e6\u53d1");
            if (InterstitialAdManager.getInstance().isReady()) {
                AdRevenueTracker.getInstance(activity)
                        .logEvent("\u5e7f\u544a_\u8fd4\u56de\u63d2\u5c4f_\u5c55\u793a\u6210\u529f",
                        "\u5e7f\u544a_\u8fd4\u56de\u63d2\u5c4f_\u5c55\u793a\u6210\u529f");
                InterstitialAdManager.getInstance().showAd(activity, 1);
                PlayConfig.setInt("BACK_AD_COUNT", PlayConfig.getInt("BACK_AD_COUNT", 0) + 1);
                return true;
            }
            // No ad was ready, so a load is requested for a later click. This click has already
            // been counted, so the next chance depends on the interval.
            InterstitialAdManager.getInstance().loadAd(activity);
        }
        return false;
    }

    /**
     * Unlike the interstitial paths, this checks no date, click count or limit, so every call from
     * a non-VIP, live activity tries to show an ad.
     */
    public static final void showDownloadReward(Activity activity) {
        if (!PlayConfig.vipState && !activity.isFinishing() && !activity.isDestroyed()) {
            AdRevenueTracker.getInstance(activity)
                    .logEvent("\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u89e6\u53d1",
                    "\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u89e6\u53d1");
            // The rewarded interstitial has priority. When its manager reports ready, this call
            // ends inside this branch and the MAX fallback is never touched.
            if (RewardedInterstitialManager.getInstance().isAdReady) {
                AdRevenueTracker.getInstance(activity)
                        .logEvent("\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5c55\u793a\u6210\u529f",
                        "\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5c55\u793a\u6210\u529f");
                RewardedInterstitialManager manager = RewardedInterstitialManager.getInstance();
                RewardedInterstitialAd ad = manager.rewardedAd;
                if (ad != null && manager.isAdReady) {
                    ad.show(activity, manager.rewardListener);
                }
                // DOWNLOAD_AD_COUNT is only incremented in this file; nothing here reads it back
                // to limit shows.
                PlayConfig.setInt("DOWNLOAD_AD_COUNT", PlayConfig.getInt("DOWNLOAD_AD_COUNT", 0) + 1);
                return;
            }
            // Fall back to the rewarded ad while the rewarded interstitial loads
            RewardedInterstitialManager.getInstance().loadAd(activity);
            // The MAX rewarded ad is shown only if it exists and reports isReady. Otherwise it is
            // also asked to load, so both formats may be loading when the call returns without
            // showing anything.
            MaxRewardedAd rewardedAd = RewardedAdManager.getInstance().rewardedAd;
            if (rewardedAd != null && rewardedAd.isReady()) {
                AdRevenueTracker.getInstance(activity)
                        .logEvent("\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5c55\u793a\u6210\u529f",
                        "\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5c55\u793a\u6210\u529f");
                RewardedAdManager manager = RewardedAdManager.getInstance();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    MaxRewardedAd ad = manager.rewardedAd;
                    if (ad != null && ad.isReady()) {
                        manager.rewardedAd.showAd();
                    }
                }
                PlayConfig.setInt("DOWNLOAD_AD_COUNT", PlayConfig.getInt("DOWNLOAD_AD_COUNT", 0) + 1);
            } else {
                RewardedAdManager.getInstance().loadAd(activity);
            }
        }
    }

    /**
     * Uses the same pacing as showBackInterstitial, but with the MUSIC_* keys and
     * AdConfig.current.musicConfig, so the back and music counters and limits are independent.
     */
    public static final boolean showMusicInterstitial(Activity activity) {
        if (!PlayConfig.vipState && !activity.isFinishing() && !activity.isDestroyed()) {
            String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            boolean sameDay;
            if (!Objects.equals(nowDate, PlayConfig.getString("MUSIC_CLICK_DATE", ""))) {
                PlayConfig.setString("MUSIC_CLICK_DATE", nowDate);
                sameDay = false;
            } else {
                sameDay = true;
            }
            // Counters start over on a new day
            if (!sameDay) {
                PlayConfig.setInt("MUSIC_CLICK_COUNT", 0);
                PlayConfig.setInt("MUSIC_AD_COUNT", 0);
            }
            int clickCount = PlayConfig.getInt("MUSIC_CLICK_COUNT", 0) + 1;
            PlayConfig.setInt("MUSIC_CLICK_COUNT", clickCount);
            int adCount = PlayConfig.getInt("MUSIC_AD_COUNT", 0);
            int maxCount = AppUtils.parseIntOrDefaultMasked(AdConfig.current.musicConfig.getMaxShows(), 0, 1);
            int interval = AppUtils.parseIntOrDefault(AdConfig.current.musicConfig.getInterval(), 1);
            int firstShow = AppUtils.parseIntOrDefaultMasked(AdConfig.current.musicConfig.getFirstClickMode(), 0, 1);
            boolean shouldShow;
            if (clickCount == 1 && firstShow == 0) {
                shouldShow = false;
            } else if (clickCount == 1 && firstShow == 1) {
                shouldShow = true;
            } else {
                // A max count of -1 means no daily limit
                shouldShow = !(((maxCount == 0 || adCount >= maxCount) && maxCount != -1) || clickCount % interval != 0);
            }
            if (!shouldShow) {
                return false;
            }
            AdRevenueTracker.getInstance(activity)
                    .logEvent("\u5e7f\u544a_\u4e50\u5e93\u64ad\u653e_\u89e6\u53d1",
                    "\u5e7f\u544a_\u4e50\u5e93\u64ad\u653e_\u89e6\u53d1");
            if (InterstitialAdManager.getInstance().isReady()) {
                AdRevenueTracker.getInstance(activity)
                        .logEvent("\u5e7f\u544a_\u4e50\u5e93\u64ad\u653e_\u5c55\u793a\u6210\u529f",
                        "\u5e7f\u544a_\u4e50\u5e93\u64ad\u653e_\u5c55\u793a\u6210\u529f");
                InterstitialAdManager.getInstance().showAd(activity, 4);
                PlayConfig.setInt("MUSIC_AD_COUNT", PlayConfig.getInt("MUSIC_AD_COUNT", 0) + 1);
                return true;
            }
            InterstitialAdManager.getInstance().loadAd(activity);
        }
        return false;
    }
}
