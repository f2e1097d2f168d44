package app.ads2;

import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * Only dismisses, and expects a BottomDialog in dialogHolder.element at click time.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Ref.ObjectRef dialogHolder;

    public DismissDialogListener(Ref.ObjectRef dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }
}
