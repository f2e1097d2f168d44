/*
 * Closes the BottomDialog stored in the shared holder when the bound view is tapped; no action id
 * is reported.
 */
package app.ads2;

import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * Only dismisses, and requires a BottomDialog in dialogHolder.element.
 */
public final class ConfirmDismissListener implements View.OnClickListener {
    /**
     * Read at click time; a null element makes the dismiss call throw.
     */
    public final Ref.ObjectRef dialogHolder;

    public ConfirmDismissListener(Ref.ObjectRef dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }
}
