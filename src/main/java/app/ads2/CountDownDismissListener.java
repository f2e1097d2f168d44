/*
 * On dialog dismissal, cancels the shared download countdown if one exists and clears
 * MusicDialogs.playlistDialog; one stateless INSTANCE can serve every dialog.
 */
package app.ads2;

import android.content.DialogInterface;
import android.os.CountDownTimer;

public final class CountDownDismissListener implements DialogInterface.OnDismissListener {
    public static final CountDownDismissListener INSTANCE = new CountDownDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CountDownTimer countDownTimer = MusicDialogs.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clearing it makes later DownloadCountDownTimer ticks skip their label update.
        MusicDialogs.playlistDialog = null;
    }
}
