package app.ads2;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R.ViewIds;

public final class PlaylistPlayNextClick implements View.OnClickListener {
    public final ActionCallback listener;
    public final hd.r_2 dialogRef;

    public PlaylistPlayNextClick(ActionCallback actionCallback, hd.r_2 dialogRef) {
        this.listener = actionCallback;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        // The callback is optional; without one the click only closes the dialog. The action id is
        // reported before the dialog is dismissed.
        ActionCallback actionCallback = this.listener;
        if (actionCallback != null) {
            actionCallback.onAction(ViewIds.pld_play_next);
        }
        BottomDialog dialog = (BottomDialog) this.dialogRef.a;
        dialog.dismiss();
    }
}
