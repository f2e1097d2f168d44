package app.ads2;

import android.view.View;

import app.prefs.OrderInfo;
import music.player.musicplayer.networkmusic.lyrics.lyr.R.ViewIds;

public final class FolderOkClickListener implements View.OnClickListener {
    public final ActionCallback listener;
    public final OrderInfo sortState;
    public final hd.r_2 dialogRef;

    public FolderOkClickListener(ActionCallback actionCallback, OrderInfo sortState, hd.r_2 dialogRef) {
        this.listener = actionCallback;
        this.sortState = sortState;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        // sortState is passed as held, not copied here. The callback is skipped when listener is
        // null, but the dialog is still dismissed.
        ActionCallback actionCallback = this.listener;
        if (actionCallback != null) {
            actionCallback.onSortConfirmed(ViewIds.folder_ok, sortState);
        }
        ((BottomDialog) this.dialogRef.a).dismiss();
    }
}
