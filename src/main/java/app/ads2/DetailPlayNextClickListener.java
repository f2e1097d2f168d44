/*
 * Handles a tap on a bottom-dialog option by reporting R.id.detail_al_play_next to the callback,
 * if it is not null, and then dismissing the dialog.
 */
package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class DetailPlayNextClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    public final kotlin.jvm.internal.Ref.ObjectRef dialogHolder;

    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        // A null callback skips only the report; the dialog held in dialogHolder.element is still
        // dismissed on every tap.
        if (callback != null) {
            callback.onAction(R.id.detail_al_play_next);
        }
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }

    public DetailPlayNextClickListener(ActionCallback callback, kotlin.jvm.internal.Ref.ObjectRef dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }
}
