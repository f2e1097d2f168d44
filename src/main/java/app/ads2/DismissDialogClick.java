/*
 * Click listener that dismisses a BottomDialog held in a shared Ref; the Ref is read only at click
 * time, so the dialog can be stored after this listener is built.
 */
package app.ads2;

import android.view.View;

public final class DismissDialogClick implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;

    public DismissDialogClick(kotlin.jvm.internal.Ref.ObjectRef dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogRef.element).dismiss();
    }
}
