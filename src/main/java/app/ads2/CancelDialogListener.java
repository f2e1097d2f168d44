package app.ads2;

import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * Only dismisses. A non-BottomDialog in dialogHolder.element makes the cast fail.
 */
public final class CancelDialogListener implements View.OnClickListener {
    public final Ref.ObjectRef dialogHolder;

    public CancelDialogListener(Ref.ObjectRef dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }
}
