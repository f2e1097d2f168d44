/*
 * Item click handler for a radio state list in a StyledDialog. It casts the clicked item to
 * RadioStateData, hands it to the optional SelectionCallback tagged with the rv_states view id,
 * and then closes the dialog.
 */
package app.dialog;

import android.view.View;

import app.playing.AlbumClickListener;
import com.music.player.net.model.RadioStateData;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class RadioStateDialogListener implements AlbumClickListener {
    public final SelectionCallback callback;
    public final StyledDialog dialog;

    public RadioStateDialogListener(SelectionCallback callback, StyledDialog styledDialog) {
        this.callback = callback;
        this.dialog = styledDialog;
    }

    @Override // app.playing.AlbumClickListener
    public void onItemClick(int position, View view, Object item, Integer payload) {
        RadioStateData radioStateData = (RadioStateData) item;
        SelectionCallback selectionCallback = this.callback;
        if (selectionCallback != null) {
            // A null item makes checkNotNull throw, so the dialog stays open; a null callback
            // skips straight to dismissal.
            kotlin.jvm.internal.Intrinsics.checkNotNull(radioStateData);
            selectionCallback.onSelected(Integer.valueOf((int) R.id.rv_states), radioStateData);
        }
        this.dialog.dismiss();
    }
}
