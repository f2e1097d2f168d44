package dialogs;

import android.view.View;

import app.ads2.ActionCallback;
import app.ads2.BottomDialog;
import kotlin.jvm.internal.Ref;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Favourites/playlist song menu, row ll_nex_myringtone: reports R.id.mf_share (GroupSongMenuListener shares the song for it), then dismisses the dialog.
 */
public final class MfMakeAsRingClickListener implements View.OnClickListener {
    public final ActionCallback listener;
    public final Ref.ObjectRef dialogHolder;

    public MfMakeAsRingClickListener(ActionCallback callback, Ref.ObjectRef dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onAction(R.id.mf_share);
        }
        ((BottomDialog) dialogHolder.element).dismiss();
    }
}
