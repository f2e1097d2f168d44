/*
 * On dismiss, stops the countdown Timer kept in a shared ObjectRef and clears
 * DialogHelper.rewardedAdDialog.
 */
package app.dialog;

import android.content.DialogInterface;

import java.util.Timer;

public final class TimerCancelListener implements DialogInterface.OnDismissListener {
    public final kotlin.jvm.internal.Ref.ObjectRef timerState;

     public TimerCancelListener(kotlin.jvm.internal.Ref.ObjectRef objectRef) {
          timerState = objectRef;
     }

     @Override // android.content.DialogInterface.OnDismissListener
     public final void onDismiss(DialogInterface dialogInterface) {
          // The ref is read at dismiss time, so a timer stored after this listener was built is
          // still cancelled; null means none was started.
          Timer timer = (Timer) timerState.element;
          if (timer != null) {
               timer.cancel();
          }
          DialogHelper.rewardedAdDialog = null;
     }
}
