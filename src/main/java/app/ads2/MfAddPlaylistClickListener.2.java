package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MfAddPlaylistClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    public final hd.r_2 dialogHolder;

    /**
     * Passes the add-playlist id to the callback when present; the dialog is dismissed in every
     * case, with or without one.
     */
    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        if (callback != null) {
            callback.onAction(R.id.mf_add_playlist);
        }
        ((PlaylistDialog) this.dialogHolder.a).dismiss();
    }

    public MfAddPlaylistClickListener(ActionCallback callback, hd.r_2 dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }
}
