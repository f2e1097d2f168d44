package app.dialog;

import android.app.Dialog;
import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the music menu rows. Each click reports one value to the optional callback and
 * then dismisses the dialog. The variant fixed at construction picks the value.
 */
public final class MusicMenuClickListener implements View.OnClickListener {
    public final int variant;
    public final SelectionCallback listener;
    public final StyledDialog dialog;

    /**
     * The argument order is callback, dialog, variant. The variant cannot change after
     * construction.
     */
    public MusicMenuClickListener(SelectionCallback selectionCallback, StyledDialog styledDialog, int i) {
        this.variant = i;
        this.listener = selectionCallback;
        this.dialog = styledDialog;
    }

    @Override
    public final void onClick(View view) {
        // Variant table: 0 albOk; 1 to 6 playing ids; 7 to 12 mf ids; 13 to 17 recItem ids; 18 to
        // 21 generic ids; 22 to 28 groupAlbum ids; anything else the plain int 3. Renumbering a
        // case changes what existing call sites report.
        switch (this.variant) {
            case 0:
                SelectionCallback listener = this.listener;
                Dialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    // Variant 0 reports albOk. The callback may be null, but the dialog goes
                    // through NullChecks first.
                    listener.onSelected(Integer.valueOf(R.id.alb_ok));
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
                    // Variants 1 to 6 report the playing ids in the order add-playlist, artist,
                    // album, edit tag, sleep timer, driver model.
                    listener2.onSelected(Integer.valueOf(R.id.playing_add_playlist));
                }
                dialog2.dismiss();
                return;
            case 2:
                SelectionCallback listener3 = this.listener;
                Dialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                if (listener3 != null) {
                    listener3.onSelected(Integer.valueOf(R.id.playing_artist));
                }
                dialog3.dismiss();
                return;
            case 3:
                SelectionCallback listener4 = this.listener;
                Dialog dialog4 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog4, "$dialog");
                if (listener4 != null) {
                    listener4.onSelected(Integer.valueOf(R.id.playing_album));
                }
                dialog4.dismiss();
                return;
            case 4:
                SelectionCallback listener5 = this.listener;
                Dialog dialog5 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog5, "$dialog");
                if (listener5 != null) {
                    listener5.onSelected(Integer.valueOf(R.id.playing_edit_tag));
                }
                dialog5.dismiss();
                return;
            case 5:
                SelectionCallback listener6 = this.listener;
                Dialog dialog6 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog6, "$dialog");
                if (listener6 != null) {
                    listener6.onSelected(Integer.valueOf(R.id.playing_sleep_timer));
                }
                dialog6.dismiss();
                return;
            case 6:
                SelectionCallback listener7 = this.listener;
                Dialog dialog7 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog7, "$dialog");
                if (listener7 != null) {
                    listener7.onSelected(Integer.valueOf(R.id.playing_driver_model));
                }
                dialog7.dismiss();
                return;
            case 7:
                SelectionCallback listener8 = this.listener;
                Dialog dialog8 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog8, "$dialog");
                if (listener8 != null) {
                    // Variants 7 to 12 report the mf ids. mfAddPlayList (variant 8) and
                    // mfAddPlaylist (variant 9) are distinct ids that differ only in letter case.
                    listener8.onSelected(Integer.valueOf(R.id.mf_play_next));
                }
                dialog8.dismiss();
                return;
            case 8:
                SelectionCallback listener9 = this.listener;
                Dialog dialog9 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog9, "$dialog");
                if (listener9 != null) {
                    listener9.onSelected(Integer.valueOf(R.id.mf_add_play_list));
                }
                dialog9.dismiss();
                return;
            case 9:
                SelectionCallback listener10 = this.listener;
                Dialog dialog10 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog10, "$dialog");
                if (listener10 != null) {
                    listener10.onSelected(Integer.valueOf(R.id.mf_add_playlist));
                }
                dialog10.dismiss();
                return;
            case 10:
                SelectionCallback listener11 = this.listener;
                Dialog dialog11 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog11, "$dialog");
                if (listener11 != null) {
                    listener11.onSelected(Integer.valueOf(R.id.mfShare));
                }
                dialog11.dismiss();
                return;
            case 11:
                SelectionCallback listener12 = this.listener;
                Dialog dialog12 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog12, "$dialog");
                if (listener12 != null) {
                    listener12.onSelected(Integer.valueOf(R.id.mfEditTag));
                }
                dialog12.dismiss();
                return;
            case 12:
                SelectionCallback listener13 = this.listener;
                Dialog dialog13 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog13, "$dialog");
                if (listener13 != null) {
                    // The mf group ends with a delete-from-list id. The recItem group that follows
                    // has no delete entry.
                    listener13.onSelected(Integer.valueOf(R.id.mfDeleteFromList));
                }
                dialog13.dismiss();
                return;
            case 13:
                SelectionCallback listener14 = this.listener;
                Dialog dialog14 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog14, "$dialog");
                if (listener14 != null) {
                    // Variants 13 to 17 report the recItem ids in the order play next, add
                    // PlayList, add Playlist, share, edit tag.
                    listener14.onSelected(Integer.valueOf(R.id.rec_item_play_next));
                }
                dialog14.dismiss();
                return;
            case 14:
                SelectionCallback listener15 = this.listener;
                Dialog dialog15 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog15, "$dialog");
                if (listener15 != null) {
                    listener15.onSelected(Integer.valueOf(R.id.rec_item_add_play_list));
                }
                dialog15.dismiss();
                return;
            case 15:
                SelectionCallback listener16 = this.listener;
                Dialog dialog16 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog16, "$dialog");
                if (listener16 != null) {
                    listener16.onSelected(Integer.valueOf(R.id.rec_item_add_playlist));
                }
                dialog16.dismiss();
                return;
            case 16:
                SelectionCallback listener17 = this.listener;
                Dialog dialog17 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog17, "$dialog");
                if (listener17 != null) {
                    listener17.onSelected(Integer.valueOf(R.id.rec_item_share));
                }
                dialog17.dismiss();
                return;
            case 17:
                SelectionCallback listener18 = this.listener;
                Dialog dialog18 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog18, "$dialog");
                if (listener18 != null) {
                    listener18.onSelected(Integer.valueOf(R.id.rec_item_edit_tag));
                }
                dialog18.dismiss();
                return;
            case 18:
                SelectionCallback listener19 = this.listener;
                Dialog dialog19 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog19, "$dialog");
                if (listener19 != null) {
                    // Variants 18 to 21 report playAll and then the same generic playNext,
                    // addPlayList and addPlaylist ids that PlaylistItemClickListener sends for
                    // variants 3 to 5.
                    listener19.onSelected(Integer.valueOf(R.id.play_all));
                }
                dialog19.dismiss();
                return;
            case 19:
                SelectionCallback listener20 = this.listener;
                Dialog dialog20 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog20, "$dialog");
                if (listener20 != null) {
                    listener20.onSelected(Integer.valueOf(R.id.play_next));
                }
                dialog20.dismiss();
                return;
            case 20:
                SelectionCallback listener21 = this.listener;
                Dialog dialog21 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog21, "$dialog");
                if (listener21 != null) {
                    listener21.onSelected(Integer.valueOf(R.id.add_play_list));
                }
                dialog21.dismiss();
                return;
            case 21:
                SelectionCallback listener22 = this.listener;
                Dialog dialog22 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog22, "$dialog");
                if (listener22 != null) {
                    listener22.onSelected(Integer.valueOf(R.id.add_playlist));
                }
                dialog22.dismiss();
                return;
            case 22:
                SelectionCallback listener23 = this.listener;
                Dialog dialog23 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog23, "$dialog");
                if (listener23 != null) {
                    // Variants 22 to 28 report the groupAlbum ids in the order play next, add
                    // PlayList, add Playlist, share, make as ring, edit tag, delete from list.
                    listener23.onSelected(Integer.valueOf(R.id.group_album_play_next));
                }
                dialog23.dismiss();
                return;
            case 23:
                SelectionCallback listener24 = this.listener;
                Dialog dialog24 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog24, "$dialog");
                if (listener24 != null) {
                    listener24.onSelected(Integer.valueOf(R.id.group_album_add_play_list));
                }
                dialog24.dismiss();
                return;
            case 24:
                SelectionCallback listener25 = this.listener;
                Dialog dialog25 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog25, "$dialog");
                if (listener25 != null) {
                    listener25.onSelected(Integer.valueOf(R.id.group_album_add_playlist));
                }
                dialog25.dismiss();
                return;
            case 25:
                SelectionCallback listener26 = this.listener;
                Dialog dialog26 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog26, "$dialog");
                if (listener26 != null) {
                    listener26.onSelected(Integer.valueOf(R.id.group_album_share));
                }
                dialog26.dismiss();
                return;
            case 26:
                SelectionCallback listener27 = this.listener;
                Dialog dialog27 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog27, "$dialog");
                if (listener27 != null) {
                    listener27.onSelected(Integer.valueOf(R.id.group_album_make_as_ring));
                }
                dialog27.dismiss();
                return;
            case 27:
                SelectionCallback listener28 = this.listener;
                Dialog dialog28 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog28, "$dialog");
                if (listener28 != null) {
                    listener28.onSelected(Integer.valueOf(R.id.group_album_edit_tag));
                }
                dialog28.dismiss();
                return;
            case 28:
                SelectionCallback listener29 = this.listener;
                Dialog dialog29 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog29, "$dialog");
                if (listener29 != null) {
                    listener29.onSelected(Integer.valueOf(R.id.group_album_delete_from_list));
                }
                dialog29.dismiss();
                return;
            // Any variant above 28, and any negative one, reports the plain int 3 rather than an
            // R.id constant. A mistyped variant therefore reports 3 and does not fail.
            default:
                SelectionCallback listener30 = this.listener;
                Dialog dialog30 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog30, "$dialog");
                if (listener30 != null) {
                    listener30.onSelected(3);
                }
                dialog30.dismiss();
                return;
        }
    }
}
