package app.ads2;

import android.app.Dialog;
import android.view.View;

import a4.p_2;

public final class DismissDialogClickListener2 implements View.OnClickListener {

    public static final DismissDialogClickListener2 INSTANCE = new DismissDialogClickListener2();

    /**
     * One stateless shared instance; it dismisses whichever secondary dialog is current when
     * clicked.
     */
    @Override
    public final void onClick(View it) {
        Dialog dialog = MusicDialogs.secondaryDialog;
        p_2.c(dialog);
        dialog.dismiss();
    }
}
