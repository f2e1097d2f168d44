/*
 * Menu selection handler for the radio player. The first argument is matched against three menu
 * item ids, and each match logs its own analytics event before opening the equalizer, the sleep
 * timer or a driver-mode screen. Unmatched ids do nothing.
 */
package app.ui.callbacks;

import app.datastore.PlayConfig;
import app.dialog.SelectionCallback;
import app.util.ActivityNavigator;
import analytics.AdRevenueTracker;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.DriverModeActivity;
import com.music.player.ui.activity.DriverModePlayingActivity;
import com.music.player.ui.activity.EqualizerActivity;
import com.music.player.mvvm.ui.activity.RadioPlayingActivity;
import com.music.player.ui.activity.TimerActivity;
import kotlin.jvm.internal.Intrinsics;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class RadioPlayingMenuHandler implements SelectionCallback {

    public final RadioPlayingActivity activity;

    public RadioPlayingMenuHandler(RadioPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Object... args) {
        // args must hold at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException at args[0].
        Intrinsics.checkNotNullParameter(args, "args");
        Object objectId = args[0];
        // areEqual uses equals, so a boxed Integer id matches the int resource id. An id passed as
        // another type, such as Long, would not match any branch.
        if (Intrinsics.areEqual(objectId, R.id.playing_equalizer)) {
            AdRevenueTracker instance = AdRevenueTracker.getInstance(this.activity);
            instance.logEvent("\u7535\u53f0\u64ad\u653e\u5668\u8fdb\u5165\u5747\u8861\u5668",
                    "\u7535\u53f0\u64ad\u653e\u5668\u8fdb\u5165\u5747\u8861\u5668");
            // Each screen is opened through the same launch helper with false as its third
            // argument, and the equalizer and timer get no extras.
            ActivityNavigator.launchActivity(this.activity, EqualizerActivity.class, false);
        } else {
            if (Intrinsics.areEqual(objectId, R.id.playing_sleep_timer)) {
                AdRevenueTracker instance2 = AdRevenueTracker.getInstance(this.activity);
                instance2.logEvent("\u7535\u53f0\u64ad\u653e\u5668\u70b9\u51fb\u7761\u7720\u5b9a\u65f6\u5668",
                        "\u7535\u53f0\u64ad\u653e\u5668\u70b9\u51fb\u7761\u7720\u5b9a\u65f6\u5668");
                ActivityNavigator.launchActivity(this.activity, TimerActivity.class, false);
            } else if (Intrinsics.areEqual(objectId, R.id.playing_driver_model)) {
                AdRevenueTracker instance3 = AdRevenueTracker.getInstance(this.activity);
                instance3.logEvent("\u7535\u53f0\u64ad\u653e\u5668\u8fdb\u5165\u9a7e\u9a76\u6a21\u5f0f",
                        "\u7535\u53f0\u64ad\u653e\u5668\u8fdb\u5165\u9a7e\u9a76\u6a21\u5f0f");
                PlayConfig config = PlayConfig.INSTANCE;
                // With PlayConfig.driverModeTip set, driver mode opens
                // DriverModePlayingActivity; otherwise it opens DriverModeActivity. Both receive
                // the current track's id under "MUSIC_ID".
                if (PlayConfig.driverModeTip) {
                    RadioPlayingActivity radioPlayingActivity = this.activity;
                    // checkNotNull throws NullPointerException when the activity has no current
                    // track, so neither driver-mode screen opens without one.
                    Music music = radioPlayingActivity.currentMusic;
                    Intrinsics.checkNotNull(music);
                    ActivityNavigator.launchActivity(radioPlayingActivity, DriverModePlayingActivity.class, false, "MUSIC_ID", music.getId());
                } else {
                    Music music2 = activity.currentMusic;
                    Intrinsics.checkNotNull(music2);
                    ActivityNavigator.launchActivity(activity, DriverModeActivity.class, false, "MUSIC_ID", music2.getId());
                }
            }
        }
    }
}
