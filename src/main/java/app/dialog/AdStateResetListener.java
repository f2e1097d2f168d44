/*
 * Dismiss listeners that drop static references held in DialogHelper once a dialog closes; the two
 * shared instances can be attached to any dialog.
 */
package app.dialog;

import android.content.DialogInterface;

public final class AdStateResetListener implements DialogInterface.OnDismissListener {
    public static final AdStateResetListener CLEAR_AD_DIALOG;
    public static final AdStateResetListener CLEAR_DIALOG;

    public final int kind;

    public AdStateResetListener(int ordinal) {
          this.kind = ordinal;
     }

     @Override // android.content.DialogInterface.OnDismissListener
     public final void onDismiss(DialogInterface dialogInterface) {
          // Kind 0 (CLEAR_DIALOG) clears pendingDialog. Any other kind, such as CLEAR_AD_DIALOG's
          // 1, clears the music detail dialog together with its binding.
          switch (kind) {
               case 0:
                    DialogHelper.pendingDialog = null;
                    return;
               default:
                    DialogHelper.musicDetailDialog = null;
                    DialogHelper.musicDetailBinding = null;
                    return;
          }
     }

     static {
          CLEAR_DIALOG = new AdStateResetListener(0);
          CLEAR_AD_DIALOG = new AdStateResetListener(1);
     }
}
