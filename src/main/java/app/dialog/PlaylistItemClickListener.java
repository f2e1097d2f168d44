package app.dialog;

import android.app.Dialog;
import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for playlist-item menu rows. Each click reports one value to the optional callback
 * and then dismisses the dialog. The variant fixed at construction picks the value, and an
 * unlisted variant reports tv_close.
 */
public final class PlaylistItemClickListener implements View.OnClickListener {
    public final int variant;
    public final SelectionCallback listener;
    public final StyledDialog dialog;

    /**
     * The argument order is callback, dialog, variant. The variant cannot change after
     * construction.
     */
    public PlaylistItemClickListener(SelectionCallback selectionCallback, StyledDialog styledDialog, int i) {
        this.variant = i;
        this.listener = selectionCallback;
        this.dialog = styledDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // These three ids are boxed up front because two variants share each one: 15 and 18 send
        // playNextId, 16 and 19 send addPlayListId, and 17 and 20 send addPlaylistId.
        Integer addPlaylistId = Integer.valueOf(R.id.playlist_item_add_playlist);
        // playlistItemAddPlayList and playlistItemAddPlaylist are two distinct ids that differ
        // only in letter case. Merging them would change what variants 16, 17, 19 and 20 report.
        Integer addPlayListId = Integer.valueOf(R.id.playlist_item_add_play_list);
        Integer playNextId = Integer.valueOf(R.id.playlist_item_play_next);
        switch (this.variant) {
            // Variants 0 to 2 pass plain ints rather than R.id constants, so a receiver cannot
            // treat every reported value as a view id. The mapping is not in order: 0 sends 1, 1
            // sends 2, 2 sends 0.
            case 0:
                SelectionCallback listener = this.listener;
                Dialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(1);
                }
                // Dismiss runs after the callback and also when no callback was set. If the
                // callback throws, the dialog stays open.
                dialog.dismiss();
                return;
            case 1:
                SelectionCallback listener2 = this.listener;
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                if (listener2 != null) {
                    listener2.onSelected(2);
                }
                dialog2.dismiss();
                return;
            case 2:
                SelectionCallback listener3 = this.listener;
                Dialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                if (listener3 != null) {
                    listener3.onSelected(0);
                }
                dialog3.dismiss();
                return;
            case 3:
                SelectionCallback listener4 = this.listener;
                Dialog dialog4 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog4, "$dialog");
                if (listener4 != null) {
                    // Variants 3 to 5 report the generic playNext, addPlayList and addPlaylist
                    // ids. These are not the playlistItem ids used by variants 15 to 20.
                    listener4.onSelected(Integer.valueOf(R.id.play_next));
                }
                dialog4.dismiss();
                return;
            case 4:
                SelectionCallback listener5 = this.listener;
                Dialog dialog5 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog5, "$dialog");
                if (listener5 != null) {
                    // addPlayList here and addPlaylist in variant 5 are different ids. Only the
                    // letter case of their names tells them apart.
                    listener5.onSelected(Integer.valueOf(R.id.add_play_list));
                }
                dialog5.dismiss();
                return;
            case 5:
                SelectionCallback listener6 = this.listener;
                Dialog dialog6 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog6, "$dialog");
                if (listener6 != null) {
                    listener6.onSelected(Integer.valueOf(R.id.add_playlist));
                }
                dialog6.dismiss();
                return;
            case 6:
                SelectionCallback listener7 = this.listener;
                Dialog dialog7 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog7, "$dialog");
                if (listener7 != null) {
                    listener7.onSelected(Integer.valueOf(R.id.share));
                }
                dialog7.dismiss();
                return;
            case 7:
                SelectionCallback listener8 = this.listener;
                Dialog dialog8 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog8, "$dialog");
                if (listener8 != null) {
                    listener8.onSelected(Integer.valueOf(R.id.make_as_ring));
                }
                dialog8.dismiss();
                return;
            case 8:
                SelectionCallback listener9 = this.listener;
                Dialog dialog9 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog9, "$dialog");
                if (listener9 != null) {
                    listener9.onSelected(Integer.valueOf(R.id.edit_tag));
                }
                dialog9.dismiss();
                return;
            case 9:
                SelectionCallback listener10 = this.listener;
                Dialog dialog10 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog10, "$dialog");
                if (listener10 != null) {
                    listener10.onSelected(Integer.valueOf(R.id.delete_from_device));
                }
                dialog10.dismiss();
                return;
            case 10:
                SelectionCallback listener11 = this.listener;
                Dialog dialog11 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog11, "$dialog");
                if (listener11 != null) {
                    // Variants 10 to 13 report the four radio ids in the order popular, name,
                    // area, random.
                    listener11.onSelected(Integer.valueOf(R.id.radio_popular));
                }
                dialog11.dismiss();
                return;
            case 11:
                SelectionCallback listener12 = this.listener;
                Dialog dialog12 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog12, "$dialog");
                if (listener12 != null) {
                    listener12.onSelected(Integer.valueOf(R.id.radio_name));
                }
                dialog12.dismiss();
                return;
            case 12:
                SelectionCallback listener13 = this.listener;
                Dialog dialog13 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog13, "$dialog");
                if (listener13 != null) {
                    listener13.onSelected(Integer.valueOf(R.id.radio_area));
                }
                dialog13.dismiss();
                return;
            case 13:
                SelectionCallback listener14 = this.listener;
                Dialog dialog14 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog14, "$dialog");
                if (listener14 != null) {
                    listener14.onSelected(Integer.valueOf(R.id.radio_random));
                }
                dialog14.dismiss();
                return;
            case 14:
                SelectionCallback listener15 = this.listener;
                Dialog dialog15 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog15, "$dialog");
                if (listener15 != null) {
                    // Variant 14 reports close. The default branch reports tv_close, which is a
                    // different id.
                    listener15.onSelected(Integer.valueOf(R.id.close));
                }
                dialog15.dismiss();
                return;
            case 15:
                SelectionCallback listener16 = this.listener;
                Dialog dialog16 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog16, "$dialog");
                if (listener16 != null) {
                    // Variant 18 sends this same id, so a receiver cannot tell 15 and 18 apart.
                    listener16.onSelected(playNextId);
                }
                dialog16.dismiss();
                return;
            case 16:
                SelectionCallback listener17 = this.listener;
                Dialog dialog17 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog17, "$dialog");
                if (listener17 != null) {
                    listener17.onSelected(addPlayListId);
                }
                dialog17.dismiss();
                return;
            case 17:
                SelectionCallback listener18 = this.listener;
                Dialog dialog18 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog18, "$dialog");
                if (listener18 != null) {
                    listener18.onSelected(addPlaylistId);
                }
                dialog18.dismiss();
                return;
            case 18:
                SelectionCallback listener19 = this.listener;
                Dialog dialog19 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog19, "$dialog");
                if (listener19 != null) {
                    listener19.onSelected(playNextId);
                }
                dialog19.dismiss();
                return;
            case 19:
                SelectionCallback listener20 = this.listener;
                Dialog dialog20 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog20, "$dialog");
                if (listener20 != null) {
                    listener20.onSelected(addPlayListId);
                }
                dialog20.dismiss();
                return;
            case 20:
                SelectionCallback listener21 = this.listener;
                Dialog dialog21 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog21, "$dialog");
                if (listener21 != null) {
                    listener21.onSelected(addPlaylistId);
                }
                dialog21.dismiss();
                return;
            case 21:
                SelectionCallback listener22 = this.listener;
                Dialog dialog22 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog22, "$dialog");
                if (listener22 != null) {
                    // Variants 21 to 23 report the playlistItem add-more, edit and delete ids.
                    listener22.onSelected(Integer.valueOf(R.id.playlist_item_add_more_music));
                }
                dialog22.dismiss();
                return;
            case 22:
                SelectionCallback listener23 = this.listener;
                Dialog dialog23 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog23, "$dialog");
                if (listener23 != null) {
                    listener23.onSelected(Integer.valueOf(R.id.playlist_item_edit_playlist));
                }
                dialog23.dismiss();
                return;
            case 23:
                SelectionCallback listener24 = this.listener;
                Dialog dialog24 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog24, "$dialog");
                if (listener24 != null) {
                    listener24.onSelected(Integer.valueOf(R.id.playlist_item_delete_playlist));
                }
                dialog24.dismiss();
                return;
            case 24:
                SelectionCallback listener25 = this.listener;
                Dialog dialog25 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog25, "$dialog");
                if (listener25 != null) {
                    // Variant 24 reports tv_reset.
                    listener25.onSelected(Integer.valueOf(R.id.tv_reset));
                }
                dialog25.dismiss();
                return;
            // Any variant above 24, and any negative one, reports tv_close. A new variant needs
            // its own case above this branch, or it will silently report tv_close.
            default:
                SelectionCallback listener26 = this.listener;
                Dialog dialog26 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog26, "$dialog");
                if (listener26 != null) {
                    listener26.onSelected(Integer.valueOf(R.id.tv_close));
                }
                dialog26.dismiss();
                return;
        }
    }
}
