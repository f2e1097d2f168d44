/*
 * One instance is attached per menu row. Its click passes a fixed resource id to the screen's
 * callback, which decides what happens, and then closes the menu.
 */
package dialogs;

import android.view.View;

import app.ads2.ActionCallback;
import app.ads2.BottomDialog;
import kotlin.jvm.internal.Ref;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Album/artist top menu: reports R.id.detail_al_add_playlist, then dismisses the dialog.
 */
public final class DetailAddPlaylistClickListener implements View.OnClickListener {
    public final ActionCallback listener;
    /**
     * The holder's element is read only at click time, so it may be filled after construction, but
     * it must hold a BottomDialog by then.
     */
    public final Ref.ObjectRef dialogHolder;

    public DetailAddPlaylistClickListener(ActionCallback callback, Ref.ObjectRef dialogHolder) {
        this.listener = callback;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        // A null callback only skips the report; the menu still closes.
        if (listener != null) {
            listener.onAction(R.id.detail_al_add_playlist);
        }
        ((BottomDialog) dialogHolder.element).dismiss();
    }
}
