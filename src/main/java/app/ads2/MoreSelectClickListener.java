package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MoreSelectClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    public final hd.r_2 dialogHolder;

    /**
     * Sends this item's id to the callback when one is set, then always dismisses the dialog, even
     * without a callback.
     */
    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        if (callback != null) {
            callback.onAction(R.id.detail_al_more_select);
        }
        ((PlaylistDialog) this.dialogHolder.a).dismiss();
    }

    public MoreSelectClickListener(ActionCallback callback, hd.r_2 dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }
}
