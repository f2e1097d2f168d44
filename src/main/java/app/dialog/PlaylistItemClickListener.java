/*
 * Routes clicks on dialog options to a selection callback and then closes the dialog. An instance
 * binds a callback, a dialog and a variant. onClick turns the variant into one Integer, hands it
 * to onSelected when a callback is present, and dismisses the dialog in every branch. Most
 * variants report view resource ids, while the first three report small plain integers.
 */
package app.dialog;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistItemClickListener implements View.OnClickListener {
    /**
     * Fixed switch selector. For instance, variant 9 reports R.id.delete_from_device and variant
     * 24 reports R.id.tv_reset.
     */
    public final int variant;
    /**
     * May be null. Clicks then still dismiss the dialog but report nothing.
     */
    public final SelectionCallback listener;
    public final StyledDialog dialog;

    /**
     * Stores the three values without checking them, so a null dialog is only detected when a
     * click arrives.
     */
    public PlaylistItemClickListener(SelectionCallback selectionCallback, StyledDialog styledDialog, int i) {
        this.variant = i;
        this.listener = selectionCallback;
        this.dialog = styledDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // These three boxed ids are created on every click, whatever the variant, and are shared
        // by the paired cases 15 to 20.
        Integer addPlaylistId = Integer.valueOf(R.id.playlist_item_add_playlist);
        Integer addPlayListId = Integer.valueOf(R.id.playlist_item_add_play_list);
        Integer playNextId = Integer.valueOf(R.id.playlist_item_play_next);
        // Each branch null-checks the dialog first, then reports, then dismisses, so a null dialog
        // throws before the callback is reached.
        switch (this.variant) {
            // Variants 0, 1 and 2 report the plain integers 1, 2 and 0 respectively rather than
            // resource ids, so the receiver gets both kinds of value from this listener.
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(1);
                }
                dialog.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(2);
                }
                dialog.dismiss();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(0);
                }
                dialog.dismiss();
                return;
            // Variants 3 to 5 report the unprefixed ids play_next, add_play_list and add_playlist.
            // These differ from the playlist_item_ ids that variants 15 to 20 report.
            case 3:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.play_next));
                }
                dialog.dismiss();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.add_play_list));
                }
                dialog.dismiss();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.add_playlist));
                }
                dialog.dismiss();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.share));
                }
                dialog.dismiss();
                return;
            case 7:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.make_as_ring));
                }
                dialog.dismiss();
                return;
            case 8:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.edit_tag));
                }
                dialog.dismiss();
                return;
            case 9:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.delete_from_device));
                }
                dialog.dismiss();
                return;
            // Variants 10 to 13 report the ids radio_popular, radio_name, radio_area and
            // radio_random, in that order.
            case 10:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.radio_popular));
                }
                dialog.dismiss();
                return;
            case 11:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.radio_name));
                }
                dialog.dismiss();
                return;
            case 12:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.radio_area));
                }
                dialog.dismiss();
                return;
            case 13:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.radio_random));
                }
                dialog.dismiss();
                return;
            case 14:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.close));
                }
                dialog.dismiss();
                return;
            // Variants 15 to 17 and 18 to 20 form two identical runs. 15 and 18 report
            // playlist_item_play_next, 16 and 19 report playlist_item_add_play_list, and 17 and 20
            // report playlist_item_add_playlist, so two different variant numbers can produce the
            // same report.
            case 15:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(playNextId);
                }
                dialog.dismiss();
                return;
            case 16:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(addPlayListId);
                }
                dialog.dismiss();
                return;
            case 17:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(addPlaylistId);
                }
                dialog.dismiss();
                return;
            case 18:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(playNextId);
                }
                dialog.dismiss();
                return;
            case 19:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(addPlayListId);
                }
                dialog.dismiss();
                return;
            case 20:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(addPlaylistId);
                }
                dialog.dismiss();
                return;
            // Variants 21 to 23 report the playlist_item_ ids for adding more music, editing the
            // playlist and deleting the playlist.
            case 21:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.playlist_item_add_more_music));
                }
                dialog.dismiss();
                return;
            case 22:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.playlist_item_edit_playlist));
                }
                dialog.dismiss();
                return;
            case 23:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.playlist_item_delete_playlist));
                }
                dialog.dismiss();
                return;
            case 24:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.tv_reset));
                }
                dialog.dismiss();
                return;
            // Catches every variant not listed above, such as 25 or -1, and reports tv_close.
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.tv_close));
                }
                // Dismiss runs even when no callback was set, so the dialog closes on any click.
                dialog.dismiss();
                return;
        }
    }
}
