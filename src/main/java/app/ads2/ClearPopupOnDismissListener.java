/*
 * Singleton dismiss listener that clears the shared static MusicDialogs.moreDialog reference
 * whenever the dialog it is attached to closes.
 */
package app.ads2;

import android.content.DialogInterface;

public final class ClearPopupOnDismissListener implements DialogInterface.OnDismissListener {
    public static final ClearPopupOnDismissListener INSTANCE = new ClearPopupOnDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MusicDialogs.moreDialog = null;
    }
}
