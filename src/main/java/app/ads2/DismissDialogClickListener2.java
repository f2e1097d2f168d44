/*
 * A shared stateless listener that dismisses the dialog stored in MusicDialogs.secondaryDialog.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener2 implements View.OnClickListener {

    public static final DismissDialogClickListener2 INSTANCE = new DismissDialogClickListener2();

    @Override
    public final void onClick(View it) {
        Dialog dialog = MusicDialogs.secondaryDialog;
        // Throws NullPointerException if the dialog is already cleared when the tap arrives.
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
    }
}
