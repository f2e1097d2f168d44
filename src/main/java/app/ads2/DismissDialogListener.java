package app.ads2;

import android.view.View;

import holders.DialogHolder;

/**
 * Only dismisses, and expects a BottomDialog in dialogHolder.value at click time.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;

    public DismissDialogListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.value).dismiss();
    }
}
