/*
 * Dismiss handler that nulls the shared music-detail sheet reference however the sheet closes,
 * including a back press or an outside tap.
 */
package app.ads2;

import android.content.DialogInterface;

public final class MusicDetailDismissListener implements DialogInterface.OnDismissListener {
    public static final MusicDetailDismissListener INSTANCE = new MusicDetailDismissListener();

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        MusicDialogs.musicDetailDialog = null;
    }

}
