/*
 * Runs the shared countdown's finish step at once when tapped, instead of waiting for the timer to
 * run out; with no timer set the tap does nothing.
 */
package app.ads2;

import android.os.CountDownTimer;
import android.view.View;

public final class CountDownStopListener implements View.OnClickListener {
    public static final CountDownStopListener INSTANCE = new CountDownStopListener();

    @Override
    public final void onClick(View view) {
        CountDownTimer countDownTimer = MusicDialogs.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }
}
