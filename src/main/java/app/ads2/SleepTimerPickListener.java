package app.ads2;

import android.app.Dialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import app.util.ToastUtils;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SleepTimerPickListener implements q3.b_2 {
    public final ActionCallback listener;
    public final hd.r_2 dialogRef;

    public SleepTimerPickListener(ActionCallback actionCallback, hd.r_2 dialogRef) {
        this.listener = actionCallback;
        this.dialogRef = dialogRef;
    }

    /**
     * Only the hour and minute of the picked date count; the day is ignored.
     */
    @Override
    public void a(Date date, View view) {
        a4.p_2.e(date, "date");

        Calendar calendar = Calendar.getInstance();
        a4.p_2.d(calendar, "calendar");
        calendar.setTime(date);
        // picked hours and minutes as a number of minutes
        int totalMinutes = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
        // 00:00 gives zero, so the tip toast shows and the dialog stays open.
        if (totalMinutes > 0) {
            ActionCallback actionCallback = this.listener;
            if (actionCallback != null) {
                actionCallback.onAction(totalMinutes);
            }
            Dialog dialog = (Dialog) dialogRef.a;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            ToastUtils.show(R.string.str_timer_zero_tips);
        }
    }
}
