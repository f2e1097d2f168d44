package app.ads2;

import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * Only dismisses. dialogHolder.element must already hold a BottomDialog when clicked.
 */
public final class CloseDialogListener2 implements View.OnClickListener {
    public final Ref.ObjectRef dialogHolder;

    public CloseDialogListener2(Ref.ObjectRef dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }
}
