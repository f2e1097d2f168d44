package app.ads2;

import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * Dismisses whichever BottomDialog the holder contains when clicked, not when this listener was
 * built.
 */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final Ref.ObjectRef $dialog;

    public DialogCancelClickListener(Ref.ObjectRef dialogHolder) {
        this.$dialog = dialogHolder;
    }

    @Override
    public final void onClick(View it) {
        ((BottomDialog) this.$dialog.element).dismiss();
    }
}
