/*
 * Menu-item listener that reports the pld_order_list id to an optional callback and then dismisses
 * the BottomDialog held in the shared Ref.
 */
package app.ads2;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import android.view.View;


public final class PlaylistOrderListClick implements View.OnClickListener {
    public final ActionCallback listener;
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;

    public PlaylistOrderListClick(ActionCallback actionCallback, kotlin.jvm.internal.Ref.ObjectRef dialogRef) {
        this.listener = actionCallback;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        ActionCallback actionCallback = this.listener;
        if (actionCallback != null) {
            actionCallback.onAction(R.id.pld_order_list);
        }
        // The dialog is read from the Ref only at click time and is closed even without a
        // callback.
        BottomDialog dialog = (BottomDialog) this.dialogRef.element;
        dialog.dismiss();
    }
}
