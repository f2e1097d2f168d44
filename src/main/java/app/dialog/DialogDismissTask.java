/*
 * A Runnable for posting a later dismiss, which closes the dialog only while its activity is
 * neither destroyed nor finishing.
 */
package app.dialog;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

public final class DialogDismissTask implements Runnable {
    public final int kind;
    public final FragmentActivity activity;
    public final Dialog dialog;

     public DialogDismissTask(FragmentActivity fragmentActivity, Dialog dialog, int i) {
          kind = i;
          activity = fragmentActivity;
          this.dialog = dialog;
     }

     @Override // java.lang.Runnable
     public final void run() {
          // Both kinds behave the same. The lifecycle check avoids dismissing a dialog whose
          // window belongs to an activity that is already going away.
          switch (kind) {
               case 0:
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                         dialog.dismiss();
                    }
                    return;
               default:
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                         dialog.dismiss();
                    }
                    return;
          }
     }
}
