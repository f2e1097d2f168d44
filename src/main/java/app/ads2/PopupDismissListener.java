/*
 * Runs when the play-queue popup is dismissed. It saves the adapter's item order through the view
 * model when the bottom-player flag is set and the list is non-empty, then clears
 * MusicDialogs.popupWindow.
 */
package app.ads2;

import android.widget.PopupWindow;

import app.adapter.PlayQueueAdapter;
import app.viewmodel.PlayQueueViewModel;
import kotlin.jvm.internal.Ref;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Ref.ObjectRef $dialog;
    public final Ref.BooleanRef $isBottomPlayer;
    public final PlayQueueViewModel $viewModel;

    public PopupDismissListener(Ref.BooleanRef booleanHolder, Ref.ObjectRef dialogHolder, PlayQueueViewModel playQueueViewModel) {
        this.$isBottomPlayer = booleanHolder;
        this.$dialog = dialogHolder;
        this.$viewModel = playQueueViewModel;
    }

    @Override
    public final void onDismiss() {
        // Both holders are read at dismiss time; an empty adapter list leaves the stored order
        // untouched.
        if (this.$isBottomPlayer.element && (!((PlayQueueAdapter) this.$dialog.element).items.isEmpty())) {
            this.$viewModel.updateOrder(((PlayQueueAdapter) this.$dialog.element).items);
        }
        // Clearing the static lets the null checks in the other popup handlers skip a popup that
        // is already closed.
        MusicDialogs.popupWindow = null;
    }
}
