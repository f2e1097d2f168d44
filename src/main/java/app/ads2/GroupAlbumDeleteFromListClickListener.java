/*
 * Forwards the delete-from-list entry of a group or album bottom dialog to an optional callback as
 * the group_album_delete_from_list id. It then dismisses the dialog in the holder.
 */
package app.ads2;

import android.view.View;

import kotlin.jvm.internal.Ref;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class GroupAlbumDeleteFromListClickListener implements View.OnClickListener {
    public final Ref.ObjectRef $dialog;
    public final ActionCallback $listener;

    public GroupAlbumDeleteFromListClickListener(ActionCallback actionCallback, Ref.ObjectRef dialogHolder) {
        this.$listener = actionCallback;
        this.$dialog = dialogHolder;
    }

    @Override
    public final void onClick(View it) {
        // The callback runs first; the dialog is dismissed whether or not a callback was given.
        ActionCallback actionCallback = this.$listener;
        if (actionCallback != null) {
            actionCallback.onAction(R.id.group_album_delete_from_list);
        }
        ((BottomDialog) this.$dialog.element).dismiss();
    }
}
