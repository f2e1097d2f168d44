package app.ads2;

import android.view.View;

import holders.DialogHolder;

/**
 * Only dismisses. dialogHolder.value must hold a BottomDialog at click time, or the cast fails.
 */
public final class ExitDialogListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;

    public ExitDialogListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.value).dismiss();
    }
}
