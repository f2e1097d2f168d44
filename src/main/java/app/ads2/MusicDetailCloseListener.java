/*
 * Close-button handler: dismisses the shared music-detail sheet if there is one, and clears its
 * static reference.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;

public final class MusicDetailCloseListener implements View.OnClickListener {
    public static final MusicDetailCloseListener INSTANCE = new MusicDetailCloseListener();

    @Override
    public final void onClick(final View view) {
        Dialog dialog = MusicDialogs.musicDetailDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The reference is cleared here as well, so it is null as soon as onClick returns.
        MusicDialogs.musicDetailDialog = null;
    }

}
