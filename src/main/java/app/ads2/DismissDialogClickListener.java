/*
 * Click listener that dismisses the given dialog and then, when a callback was supplied, calls its
 * no-argument onAction.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final ActionCallback listener;
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog, ActionCallback actionCallback) {
        this.dialog = dialog;
        this.listener = actionCallback;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes first, so the callback runs after the dialog has been told to close; a
        // null callback just skips the second step.
        dialog.dismiss();
        if (listener != null) {
            listener.onAction();
        }
    }
}
