/*
 * Confirm listener with the same steps as FolderOkClickListener: it sends the folder_ok id and the
 * OrderInfo to the optional callback, then closes the BottomDialog read from the Ref.
 */
package app.ads2;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import android.view.View;

import com.music.player.mvvm.model.bean.OrderInfo;

public final class FolderOkClickListenerC implements View.OnClickListener {
    public final ActionCallback listener;
    /**
     * Not copied, so the callback receives the object in whatever state earlier listeners left it.
     */
    public final OrderInfo sortState;
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;

    public FolderOkClickListenerC(ActionCallback actionCallback, OrderInfo sortState, kotlin.jvm.internal.Ref.ObjectRef dialogRef) {
        this.listener = actionCallback;
        this.sortState = sortState;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        ActionCallback actionCallback = this.listener;
        if (actionCallback != null) {
            // The callback runs before the dismissal, so it can still reach the dialog while it is
            // open.
            actionCallback.onAction(R.id.folder_ok, this.sortState);
        }
        ((BottomDialog) this.dialogRef.element).dismiss();
    }
}
