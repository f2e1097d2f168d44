package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MfAddPlayListClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    public final hd.r_2 dialogHolder;

    /**
     * Passes the add-play-list id to the callback if set; the dialog is then dismissed regardless
     * of whether a callback exists.
     */
    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        if (callback != null) {
            callback.onAction(R.id.mf_add_play_list);
        }
        ((PlaylistDialog) this.dialogHolder.a).dismiss();
    }

    public MfAddPlayListClickListener(ActionCallback callback, hd.r_2 dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }
}
