package app.ads2;

import android.view.View;

import holders.DialogHolder;

/**
 * Only dismisses. dialogHolder.value must already hold a BottomDialog when clicked.
 */
public final class CloseDialogListener2 implements View.OnClickListener {
    public final DialogHolder dialogHolder;

    public CloseDialogListener2(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.value).dismiss();
    }
}
