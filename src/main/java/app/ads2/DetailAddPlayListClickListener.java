package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class DetailAddPlayListClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    public final hd.r_2 dialogHolder;

    /**
     * Reports the detail add-play-list id to the callback when one exists, then dismisses the
     * dialog whether or not it was notified.
     */
    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        if (callback != null) {
            callback.onAction(R.id.detail_al_add_play_list);
        }

        ((PlaylistDialog) this.dialogHolder.a).dismiss();
    }

    public DetailAddPlayListClickListener(ActionCallback callback, hd.r_2 dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }
}
