package app.ads2;

import android.view.View;

import holders.DialogHolder;

/**
 * Only dismisses. A non-BottomDialog in dialogHolder.value makes the cast fail.
 */
public final class CancelDialogListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;

    public CancelDialogListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.value).dismiss();
    }
}
