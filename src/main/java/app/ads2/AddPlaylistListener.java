/*
 * Forwards the add_playlist menu id to an optional callback and then closes the BottomDialog kept
 * in the shared reference holder.
 */
package app.ads2;

import android.view.View;

import kotlin.jvm.internal.Ref;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class AddPlaylistListener implements View.OnClickListener {
    public final ActionCallback callback;
    public final Ref.ObjectRef dialogHolder;

    public AddPlaylistListener(ActionCallback actionCallback, Ref.ObjectRef dialogHolder) {
        this.callback = actionCallback;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        ActionCallback actionCallback = this.callback;
        // A null callback skips only the report; the dialog below is still dismissed on the same
        // click.
        if (actionCallback != null) {
            actionCallback.onAction(R.id.add_playlist);
        }
        ((BottomDialog) this.dialogHolder.element).dismiss();
    }
}
