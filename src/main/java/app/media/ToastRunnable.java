/*
 * When run, shows a toast built by ToastUtils from the stored length flag, text and duration. A
 * null toast is skipped, and any exception is logged with the label priShowToastText instead of
 * being thrown.
 */
package app.media;

import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final boolean isLong;
    public final String text;
    public final int duration;

    public ToastRunnable(boolean isLong, String text, int duration) {
        this.isLong = isLong;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public final void run() {
        boolean isLong = this.isLong;
        String text = this.text;
        int duration = this.duration;
        try {
            Toast toast = ToastUtils.makeToast(isLong, text, duration);
            if (toast != null) {
                toast.show();
            }
        } catch (Exception e) {
            DebugLog.logInfo(e, "priShowToastText");
        }
    }
}
