/*
 * Timer task that asks the radio player activity to refresh, posting the call to the UI thread
 * because Timer runs its tasks on a background thread.
 */
package app.ui.callbacks;

import com.music.player.mvvm.ui.activity.RadioPlayingActivity;

import java.util.TimerTask;

public final class RadioPlayingRefreshTask extends TimerTask {

    public final RadioPlayingActivity activity;

    public final static int initialValue = 0;

    public RadioPlayingRefreshTask(RadioPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RadioPlayingActivity activity = this.activity;
        activity.runOnUiThread(activity::refresh);
    }
}
