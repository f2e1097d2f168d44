/*
 * Opens VipActivity when clicked. After logging an analytics event, it passes Boolean.FALSE under
 * the NORMAL_VALUE extra through ActivityNavigator.launchActivity.
 */
package app.base;

import android.view.View;

import com.music.player.ui.activity.MainActivity;
import com.music.player.ui.activity.VipActivity;

import analytics.AnalyticsTracker;
import app.util.ActivityNavigator;

public final class VipClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VipClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.getInstance(this.activity).logEvent("列表点击订阅", "列表点击订阅");
        ActivityNavigator.launchActivity(this.activity, VipActivity.class, false, "NORMAL_VALUE", Boolean.FALSE);
    }
}
