/*
 * Handles a tap on a bottom-dialog option by reporting R.id.detail_al_more_select to the optional
 * callback, then dismissing the BottomDialog held in dialogHolder.
 */
package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MoreSelectClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    /**
     * Read at tap time, so the holder may be filled after this listener is built.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef dialogHolder;

    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        if (callback != null) {
            callback.onAction(R.id.detail_al_more_select);
        }
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }

    public MoreSelectClickListener(ActionCallback callback, kotlin.jvm.internal.Ref.ObjectRef dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }
}
