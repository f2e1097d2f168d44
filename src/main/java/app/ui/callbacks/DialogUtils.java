/*
 * Attaches a DismissClickListener for the dialog and layout id to the text view, applies both
 * cancel flags, then shows the dialog with them already in force.
 */
package app.ui.callbacks;

import android.widget.TextView;

import app.dialog.DismissClickListener;
import app.dialog.StyledDialog;

public final class DialogUtils {
    public static void showDialog(StyledDialog dialog, int layoutRes, TextView dismissTextView, boolean canceledOnTouchOutside, boolean cancelable) {
        dismissTextView.setOnClickListener(new DismissClickListener(dialog, layoutRes));
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
