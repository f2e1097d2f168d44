package app.ads2;

import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * Only dismisses. dialogHolder.element must hold a BottomDialog at click time, or the cast fails.
 */
public final class ExitDialogListener implements View.OnClickListener {
    public final Ref.ObjectRef dialogHolder;

    public ExitDialogListener(Ref.ObjectRef dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }
}
