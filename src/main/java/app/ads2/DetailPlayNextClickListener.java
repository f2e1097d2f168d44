package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class DetailPlayNextClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    public final hd.r_2 dialogHolder;

    /**
     * Sends the detail play-next id to the callback if one is set, then always dismisses the
     * dialog afterwards.
     */
    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        if (callback != null) {
            callback.onAction(R.id.detail_al_play_next);
        }
        ((PlaylistDialog) this.dialogHolder.a).dismiss();
    }

    public DetailPlayNextClickListener(ActionCallback callback, hd.r_2 dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }
}
