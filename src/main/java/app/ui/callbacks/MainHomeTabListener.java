/*
 * Listener for MainActivity's tab layout that can show an interstitial ad when a tab is chosen.
 * Method b stores tab.d in TabState.lastStatus. Then, when PlayConfig.vipState is false and the
 * activity is alive, it counts clicks per day in PlayConfig and decides from the homeInterstitial
 * settings whether to show an ad. When an ad is shown, the activity's onHomeTabChanged and
 * updateTabView are skipped for that selection; otherwise both run. Method c only updates the tab
 * view as unselected.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.music.player.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import adviews.TabState;
import ads.AdState;
import ads.InterstitialAdManager;
import analytics.AdRevenueTracker;
import app.billing.log.AppUtils;
import app.datastore.PlayConfig;
import kotlin.jvm.internal.Intrinsics;

public final class MainHomeTabListener implements com.google.android.material.tabs.TabLayout.d_2 {
    public final MainActivity activity;
    @Override
    public void b(TabLayout.g_2 tab) {
        boolean handled = false;
        // A null tab is stored as 0.
        TabState.lastStatus = tab != null ? tab.d : 0;
        Activity activity = this.activity;
        Intrinsics.f(activity, "activity");
        if (PlayConfig.vipState || activity.isFinishing() || activity.isDestroyed()) {
        } else {
            String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            // Unless Intrinsics.a holds for today's yyyyMMdd date and the stored HOME_CLICK_DATE,
            // the date is replaced and both daily counters restart at 0. Limits therefore apply
            // per calendar day in the default locale.
            if (!Intrinsics.a(date, PlayConfig.getString("HOME_CLICK_DATE", ""))) {
                Intrinsics.e(date, "nowDate");
                PlayConfig.setString("HOME_CLICK_DATE", date);
                PlayConfig.setInt("HOME_CLICK_COUNT", 0);
                PlayConfig.setInt("HOME_AD_COUNT", 0);
            }
            int clickCount = PlayConfig.getInt("HOME_CLICK_COUNT", 0) + 1;
            PlayConfig.setInt("HOME_CLICK_COUNT", clickCount);
            int adCount = PlayConfig.getInt("HOME_AD_COUNT", 0);
            int adNumber = AppUtils.parseIntOrDefaultWithMask(AdState.serviceHub.homeInterstitial.getMaxShows(), 0, 1);
            int interval = AppUtils.parseIntOrDefault(AdState.serviceHub.homeInterstitial.getInterval(), 1);
            int mode = AppUtils.parseIntOrDefaultWithMask(AdState.serviceHub.homeInterstitial.getFirstClickMode(), 0, 1);
            // On the first click of the day the mode decides; otherwise the ad limit (-1 = unlimited) and the interval do
            boolean shouldShow;
            if (clickCount == 1 && mode == 0) {
                shouldShow = false;
            } else if (clickCount == 1 && mode == 1) {
                shouldShow = true;
            } else {
                // Example: with adNumber 3, adCount 1 and interval 2, click 4 gives 4 % 2 == 0 and
                // 1 < 3, so an ad shows; click 5 does not. An adNumber of 0 never shows an ad
                // after the first click.
                shouldShow = ((adNumber != 0 && adCount < adNumber) || adNumber == -1) && clickCount % interval == 0;
            }
            if (!shouldShow) {
            } else {
                AdRevenueTracker.getInstance(activity).logEvent("广告_进应用插屏_触发", "广告_进应用插屏_触发");
                if (InterstitialAdManager.getInstance().isReady()) {
                    AdRevenueTracker.getInstance(activity).logEvent("广告_进应用插屏_展示成功", "广告_进应用插屏_展示成功");
                    InterstitialAdManager.getInstance().showAd(activity, 2);
                    PlayConfig.setInt("HOME_AD_COUNT", PlayConfig.getInt("HOME_AD_COUNT", 0) + 1);
                    handled = true;
                } else {
                    // When no ad is ready, a load starts, handled stays false and the tab change
                    // proceeds as usual.
                    InterstitialAdManager.getInstance().loadAd(activity);
                }
            }
        }
        if (!handled) {
            this.activity.onHomeTabChanged();
            this.activity.updateTabView(tab, true);
        }
    }
    @Override
    public void c(TabLayout.g_2 tab) {
        this.activity.updateTabView(tab, false);
    }
    @Override
    public void a(TabLayout.g_2 tab) {
    }
    public MainHomeTabListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
