/*
 * Handles taps on the main screen's navigation drawer. Each item logs its own analytics event and
 * then does one of these: opens a screen through ActivityNavigator, shares the app, exits through
 * the activity's back handling, or shows a star-rating dialog. The driver-mode item reads
 * PlayConfig.driverModeTip to pick between two screens. The rating item writes the
 * showEvaluateDialog setting both in memory and through an IO-scope coroutine. Every path returns
 * true, including an id that has no case.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;
import com.music.player.ui.activity.DriverModeActivity;
import com.music.player.ui.activity.DriverModePlayingActivity;
import com.music.player.ui.activity.EqualizerActivity;
import com.music.player.ui.activity.FileScanActivity;
import com.music.player.ui.activity.MainActivity;
import com.music.player.ui.activity.SettingActivity;
import com.music.player.ui.activity.TimerActivity;
import com.music.player.ui.activity.WebActivity;
import com.music.player.ui.activity.WidgetConfigActivity;

import app.ads2.BottomDialog;
import app.ads2.StarRatingClickListener;
import analytics.AnalyticsTracker;
import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;
import app.datastore.PlayConfig;
import app.prefs.ShowEvaluateDialogSetter;
import app.util.ActivityNavigator;
import app.util.LogUtils;
import app.media.StringResources;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class NavigationMenuListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem it) {

        switch (it.getItemId()) {

            case R.id.desktop_widget:
                AnalyticsTracker.get(activity).logEvent("列表点击桌面小组件", "列表点击桌面小组件");
                ActivityNavigator.launchActivity(activity, WidgetConfigActivity.class, false);
                break;
            case R.id.drive_model:
                AnalyticsTracker.get(activity).logEvent("列表点击驾驶模式", "列表点击驾驶模式");
                // With driverModeTip set, the drawer goes straight to DriverModePlayingActivity;
                // otherwise DriverModeActivity opens.
                if (PlayConfig.driverModeTip) {
                    ActivityNavigator.launchActivity(activity, DriverModePlayingActivity.class, false);
                } else {
                    ActivityNavigator.launchActivity(activity, DriverModeActivity.class, false);
                }
                break;
            case R.id.equalizer:
                AnalyticsTracker.get(activity).logEvent("列表点击均衡器", "列表点击均衡器");
                ActivityNavigator.launchActivity(activity, EqualizerActivity.class, false);
                break;
            case R.id.exit_app:
                AnalyticsTracker.get(activity).logEvent("列表点击退出", "列表点击退出");
                // Exit is delegated to onBackPressed, so it behaves exactly as pressing back on
                // the main screen does.
                activity.onBackPressed();
                break;
            // The privacy page opens in the app's own WebActivity, with its address passed under
            // the "url" extra.
            case R.id.privacy:
                AnalyticsTracker.get(activity).logEvent("列表点击隐私政策", "列表点击隐私政策");
                ActivityNavigator.launchActivity
                (
                        activity,
                        WebActivity.class,
                        false,
                        "url",
                        "https://player.example/privacy/privacy_policy_en.html"
                );
                break;
            case R.id.scan_media:
                AnalyticsTracker.get(activity).logEvent("列表点击扫描媒体", "列表点击扫描媒体");
                ActivityNavigator.launchActivity(activity, FileScanActivity.class, false);
                break;
            case R.id.setting:
                AnalyticsTracker.get(activity).logEvent("列表点击设置", "列表点击设置");
                ActivityNavigator.launchActivity(activity, SettingActivity.class, false);
                break;
            case R.id.share_app:
                AnalyticsTracker.get(activity).logEvent("列表点击分享应用", "列表点击分享应用");
                Context context = this.activity;

                // The share text is the localized share message followed by the store page
                // address, and no separator is added between them, so any space or newline has to
                // come from the string resource.
                String content = TextUtils.concat

                        (

                                StringResources.getString3(R.string.str_share_app_content),
                                "https://play.google.com/store/apps/details?id=music.player.musicplayer.networkmusic.lyrics.lyr"
                        ).toString();

                if (content != null && content.length() != 0) {
                    try {
                        // A plain-text SEND intent wrapped in a chooser lets the user pick any app
                        // that accepts shared text; the chooser has a localized title.
                        Intent intent = new Intent();

                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.TEXT", content);
                        intent.setType("text/plain");

                        context.startActivity

                                (
                                        Intent.createChooser(intent, StringResources.getString3(R.string.str_share_to))
                                );
                    } catch (Exception e) {
                        // If starting the chooser throws, for example when no activity can handle
                        // it, the message is only logged and the tap still returns true.
                        LogUtils.logDebug(e.getMessage());
                    }
                }
                break;
            case R.id.sleep_timer:
                AnalyticsTracker.get(activity).logEvent("列表点击睡眠定时器", "列表点击睡眠定时器");
                ActivityNavigator.launchActivity(activity, TimerActivity.class, false);
                break;
            case R.id.star_us:
                AnalyticsTracker.get(activity).logEvent("列表点击给我们评分", "列表点击给我们评分");

                // This local shadows the field with the same object for the rest of the case.
                MainActivity activity = this.activity;

                // The flag is cleared in memory right away and persisted in the background, so
                // code reading PlayConfig sees false before the coroutine finishes writing.
                PlayConfig.showEvaluateDialog = false;
                // 3 is the default-argument mask: context and start mode use their defaults
                CoroutineLauncher.launch(IoScope.INSTANCE, null, null, new ShowEvaluateDialogSetter(false), 3, null);
                BottomDialog dialog = new BottomDialog(activity, R.layout.dialog_evaluate, R.style.CenterDialog);
                // One listener, holding both the dialog and the activity, is shared by all five
                // star images.
                StarRatingClickListener listener = new StarRatingClickListener(dialog, activity);
                ((ImageView) dialog.findViewById(R.id.ivStar01)).setOnClickListener(listener);
                ((ImageView) dialog.findViewById(R.id.ivStar02)).setOnClickListener(listener);
                ((ImageView) dialog.findViewById(R.id.ivStar03)).setOnClickListener(listener);
                ((ImageView) dialog.findViewById(R.id.ivStar04)).setOnClickListener(listener);
                ((ImageView) dialog.findViewById(R.id.ivStar05)).setOnClickListener(listener);
                // The dialog is shown only after every star has its listener.
                dialog.show();
                break;
        }

        return true;
    }

    public NavigationMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
