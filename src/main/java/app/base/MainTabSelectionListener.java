/*
 * Reacts to main tab changes. Unselecting a tab restores its plain style. Selecting a tab stores
 * its index in AdsShowState; for non-VIP users on a live activity it also counts the switch,
 * starts HomeClickShowTask and, on trigger counts, shows the home interstitial or asks for one to
 * load. Every path ends by handling the incoming intent and giving the tab the selected style.
 */
package app.base;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.material.tabs.TabLayout;
import com.music.player.ui.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import app.ads.StartupInterstitialAdManager;
import analytics.AnalyticsTracker;
import ads.HomeClickShowTask;
import ads.AdsShowState;
import app.datastore.PlayConfig;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;


public final class MainTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public MainTabSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        this.activity.updateTabStyle(tab, false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab is recorded as index 0.
        AdsShowState.pendingTabIndex = (tab != null) ? tab.getPosition() : 0;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // VIP users skip counting entirely, so homeClickCount only grows for non-VIP sessions.
        if (!PlayConfig.vipState && !activity.isFinishing() && !activity.isDestroyed()) {
            PlayConfig.homeClickCount++;
            // Runs in GlobalScope, so the task is not cancelled when the activity goes away.
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HomeClickShowTask(null));
            // Worked counts: 3 triggers; 4 gives 1 % 5 = 1, no; 8 gives 5 % 5 = 0, yes; 13 gives
            // 10 % 5 = 0, yes.
            int count = PlayConfig.homeClickCount;
            // Interstitial on the 3rd tab switch and on every 5th one after it
            if (count == 3 || (count - 3 > 0 && (count - 3) % 5 == 0)) {
                AnalyticsTracker.getTracker(activity).logEvent("进应用插屏触发", "进应用插屏触发");
                StartupInterstitialAdManager adManagerForHome = StartupInterstitialAdManager.getInstance();
                Intrinsics.checkNotNullExpressionValue(adManagerForHome, "AdmobInterstitialAdForHome.getInstance()");
                if (adManagerForHome.loaded) {
                    AnalyticsTracker.getTracker(activity).logEvent("进应用插屏展示成功", "进应用插屏展示成功");
                    StartupInterstitialAdManager adManager = StartupInterstitialAdManager.getInstance();
                    // Checked again right before ProgressDialog.show, which needs a live activity
                    // window.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        adManager.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading));
                        // Posts message 0 to the ad manager's handler one second after the loading
                        // dialog appears.
                        adManager.adHandler.sendEmptyMessageDelayed(0, 1000L);
                    }
                    // The intent and the selected-tab styling are handled before returning.
                    this.activity.handleIncomingIntent();
                    this.activity.updateTabStyle(tab, true);
                    return;
                }
                // With no ad ready, this trigger count passes without a show, and a new load is
                // requested for a later trigger.
                StartupInterstitialAdManager.getInstance().loaded = false;
                StartupInterstitialAdManager.getInstance().loadAd(activity);
            }
        }
        // Path for non-trigger counts, VIP users and finishing activities.
        MainActivity mainActivity = this.activity;
        mainActivity.handleIncomingIntent();
        mainActivity.updateTabStyle(tab, true);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
