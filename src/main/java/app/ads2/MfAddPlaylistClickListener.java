/*
 * Handles a tap on a bottom-dialog option by reporting R.id.mf_add_playlist to the optional
 * callback, then dismissing the BottomDialog held in dialogHolder.
 */
package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MfAddPlaylistClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    /**
     * Read at tap time, so the holder may be filled after this listener is built.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef dialogHolder;

    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        if (callback != null) {
            callback.onAction(R.id.mf_add_playlist);
        }
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }

    public MfAddPlaylistClickListener(ActionCallback callback, kotlin.jvm.internal.Ref.ObjectRef dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }
}
