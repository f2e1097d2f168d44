package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlaylistOkClickListener implements View.OnClickListener {

    public final ActionCallback listener;
    public final app.prefs.OrderInfo sortViewModel;
    public final hd.r_2 dialogHolder;

    /**
     * Hands over the shared order info object itself, so the receiver sees every change the sort
     * listeners made. The dialog closes either way.
     */
    @Override
    public final void onClick(View it) {
        ActionCallback callback = this.listener;
        if (callback != null) {
            callback.onAction(R.id.pl_ok, this.sortViewModel);
        }
        ((PlaylistDialog) this.dialogHolder.a).dismiss();
    }

    public PlaylistOkClickListener(ActionCallback callback, app.prefs.OrderInfo sortViewModel, hd.r_2 dialogHolder) {
        this.listener = callback;
        this.sortViewModel = sortViewModel;
        this.dialogHolder = dialogHolder;
    }
}
