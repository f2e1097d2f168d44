/*
 * Confirms the sort dialog by passing R.id.pl_ok together with the OrderInfo to the optional
 * callback, then dismissing the BottomDialog held in dialogHolder.
 */
package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlaylistOkClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    /**
     * The same object that the sort listeners change, so the callback receives the choices made
     * before the tap.
     */
    public final com.music.player.mvvm.model.bean.OrderInfo sortViewModel;
    public final kotlin.jvm.internal.Ref.ObjectRef dialogHolder;

    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        if (callback != null) {
            // The dialog is dismissed even when the callback is null.
            callback.onAction(R.id.pl_ok, this.sortViewModel);
        }
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }

    public PlaylistOkClickListener(ActionCallback callback, com.music.player.mvvm.model.bean.OrderInfo sortViewModel, kotlin.jvm.internal.Ref.ObjectRef dialogHolder) {
        this.listener = callback;
        this.sortViewModel = sortViewModel;
        this.dialogHolder = dialogHolder;
    }
}
