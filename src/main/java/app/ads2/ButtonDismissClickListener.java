package app.ads2;

import android.view.View;

import holders.DialogHolder;

/**
 * Dismisses whichever AppDialog the holder contains when clicked, not when this listener was
 * built.
 */
public final class ButtonDismissClickListener implements View.OnClickListener {
    public final DialogHolder $dialog;

    public ButtonDismissClickListener(DialogHolder dialogHolder) {
        this.$dialog = dialogHolder;
    }

    @Override
    public final void onClick(View it) {
        ((AppDialog) this.$dialog.value).dismiss();
    }
}
