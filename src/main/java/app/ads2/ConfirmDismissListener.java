package app.ads2;

import android.view.View;

import holders.DialogHolder;

/**
 * Only dismisses, and requires a BottomDialog in dialogHolder.value.
 */
public final class ConfirmDismissListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;

    public ConfirmDismissListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.value).dismiss();
    }
}
