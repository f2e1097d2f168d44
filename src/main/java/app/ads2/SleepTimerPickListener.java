/*
 * Time-picker listener for a sleep timer. It turns the picked hour and minute into a count of
 * minutes and passes any positive count to the callback before closing the dialog. A zero count
 * shows a toast and leaves the picker open.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import app.media.ToastUtils;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SleepTimerPickListener implements pickerview.OnTimeSelectListener {
    public final ActionCallback listener;
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;

    public SleepTimerPickListener(ActionCallback actionCallback, kotlin.jvm.internal.Ref.ObjectRef dialogRef) {
        this.listener = actionCallback;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // A null date throws here before anything else runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "date");

        Calendar calendar = Calendar.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        // Only the hour and minute fields are read below, so the date part of the value has no
        // effect.
        calendar.setTime(date);
        // picked hours and minutes as a number of minutes
        int totalMinutes = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
        // Example: 1:30 gives 90 minutes, so the callback gets 90 and the dialog closes; 0:00
        // gives 0, so only the toast appears.
        if (totalMinutes > 0) {
            ActionCallback actionCallback = this.listener;
            if (actionCallback != null) {
                actionCallback.onAction(totalMinutes);
            }
            // An empty Ref is allowed here; the dismissal is then skipped.
            Dialog dialog = (Dialog) dialogRef.element;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            ToastUtils.show(R.string.str_timer_zero_tips);
        }
    }
}
