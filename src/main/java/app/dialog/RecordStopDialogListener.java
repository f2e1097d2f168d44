/*
 * Handles the buttons of the dialog shown when a radio recording is interrupted: continue, finish,
 * cancel and close. Every branch logs an analytics event for its button, reports the button's
 * layout id to an optional SelectionCallback, and dismisses the dialog. Finish and cancel also
 * call PlayerUtils.startPlayerService with the TO_RADIO_RECORD action, passing
 * RadioRecordIntentSetter or RadioRecordIntentClearer respectively.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import analytics.AdRevenueTracker;
import app.billing.log.PlayerUtils;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class RecordStopDialogListener implements View.OnClickListener {
    /* Selects which button of the radio stop dialog this listener serves. */
    public final int action;
    public final Activity $activity;
    /**
     * Optional; a null value skips only the notification, not the logging, the service call or the
     * dismissal.
     */
    public final SelectionCallback $callback;
    public final Dialog $radioStopDialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            // Action 0 continues recording: it only logs, notifies and closes, with no service
            // call.
            case 0: {
                Dialog dialog = this.$radioStopDialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$radioStopDialog");
                AdRevenueTracker.getInstance(this.$activity).logEvent("中断电台录制弹窗点击继续录制", "中断电台录制弹窗点击继续录制");
                SelectionCallback selectionCallback = this.$callback;
                if (selectionCallback != null) {
                    selectionCallback.onSelected(Integer.valueOf(R.id.continue_record));
                }
                dialog.dismiss();
                return;
            }
            // Action 1 finishes recording.
            case 1: {
                Dialog dialog = this.$radioStopDialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$radioStopDialog");
                AdRevenueTracker.getInstance(this.$activity).logEvent("中断电台录制弹窗点击完成录制", "中断电台录制弹窗点击完成录制");
                SelectionCallback selectionCallback = this.$callback;
                if (selectionCallback != null) {
                    selectionCallback.onSelected(Integer.valueOf(R.id.finish_record));
                }
                dialog.dismiss();
                // The service is started after the callback and the dismissal have already run.
                PlayerUtils.startPlayerService(this.$activity, "com.music.player.action.TO_RADIO_RECORD", RadioRecordIntentSetter.INSTANCE);
                return;
            }
            // Action 2 cancels recording. Unlike finish, the service call comes before the
            // callback and the dismissal.
            case 2: {
                Dialog dialog = this.$radioStopDialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$radioStopDialog");
                AdRevenueTracker.getInstance(this.$activity).logEvent("中断电台录制弹窗点击取消录制", "中断电台录制弹窗点击取消录制");
                PlayerUtils.startPlayerService(this.$activity, "com.music.player.action.TO_RADIO_RECORD", RadioRecordIntentClearer.INSTANCE);
                SelectionCallback selectionCallback = this.$callback;
                if (selectionCallback != null) {
                    selectionCallback.onSelected(Integer.valueOf(R.id.cancel_record));
                }
                dialog.dismiss();
                return;
            }
            // Any other action value is treated as the close button.
            default: {
                Dialog dialog = this.$radioStopDialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$radioStopDialog");
                AdRevenueTracker.getInstance(this.$activity).logEvent("中断电台录制弹窗点击关闭", "中断电台录制弹窗点击关闭");
                SelectionCallback selectionCallback = this.$callback;
                if (selectionCallback != null) {
                    selectionCallback.onSelected(Integer.valueOf(R.id.radio_close));
                }
                dialog.dismiss();
                return;
            }
        }
    }

    public RecordStopDialogListener(Activity activity, SelectionCallback selectionCallback, Dialog dialog, int action) {
        this.action = action;
        this.$activity = activity;
        this.$callback = selectionCallback;
        this.$radioStopDialog = dialog;
    }
}
