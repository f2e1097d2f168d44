package app.ads2;

import android.view.View;

import holders.DialogHolder;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Reports R.id.rec_item_play_next to the callback, then dismisses the BottomDialog held in
 * dialogHolder.
 */
public final class RecItemPlayNextListener implements View.OnClickListener {
    public final ActionCallback callback;
    public final DialogHolder dialogHolder;

    public RecItemPlayNextListener(ActionCallback actionCallback, DialogHolder dialogHolder) {
        this.callback = actionCallback;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ActionCallback actionCallback = this.callback;
        // A null callback skips the report, but the dialog still closes.
        if (actionCallback != null) {
            actionCallback.onAction(R.id.rec_item_play_next);
        }
        ((BottomDialog) this.dialogHolder.value).dismiss();
    }
}
