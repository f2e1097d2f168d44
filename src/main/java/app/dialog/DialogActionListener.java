/*
 * Turns a tap on one row of a StyledDialog menu into a resource id report followed by closing that
 * dialog. The constructor fixes an integer kind, and onClick switches on it to pick one private
 * static helper. Each helper checks that the dialog is non-null, passes a single R.id value to the
 * optional SelectionCallback, and then dismisses the dialog. The callback and dialog are shared
 * with the helper through the instance fields, so a given instance reports the same id however
 * many times it is clicked.
 */
package app.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * All three fields are final, so the id an instance reports is settled at construction and cannot
 * change between clicks.
 */
public final class DialogActionListener implements View.OnClickListener {
    /**
     * Selects the helper in onClick: 0 to 28 each have their own case, and any other value,
     * including negatives or numbers above 28, falls into the default branch.
     */
    public final int kind;

    /**
     * May be null; every helper then skips the report but still dismisses the dialog, so a menu
     * with no listener still closes on tap.
     */
    public final SelectionCallback callback;
    /**
     * Must be non-null when a click arrives, because each helper checks it with
     * Intrinsics.checkNotNullParameter and throws before reporting anything if it is null.
     */
    public final StyledDialog dialog;

    /**
     * The argument order (callback, dialog, kind) differs from the field order; for example new
     * DialogActionListener(cb, d, 1) gives a listener that reports R.id.playing_sleep_timer.
     */
    public DialogActionListener(SelectionCallback callback, StyledDialog dialog, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.dialog = dialog;

    }

    /**
     * Ignores the clicked view and relies only on kind, so one instance attached to several views
     * reports the same id for each of them.
     */
    @Override
    public final void onClick(View view) {
        // Every case returns right after its helper, so no case falls through into the next one.
        switch (this.kind) {
            // Kinds 0 to 2 report the three ids prefixed playing_.
            case 0:
                DialogActionListener.selectPlayingEqualizer(this.callback, this.dialog);
                return;
            case 1:
                DialogActionListener.selectPlayingSleepTimer(this.callback, this.dialog);
                return;
            case 2:
                DialogActionListener.selectPlayingDriverMode(this.callback, this.dialog);
                return;
            // Kinds 3 to 9 report the pld_ ids; 7 and 8 differ only in pld_add_play_list versus
            // pld_add_playlist, so a receiver has to compare the exact id.
            case 3:
                DialogActionListener.selectPlaylistDetailMoreSelect(this.callback, this.dialog);
                return;
            case 4:
                DialogActionListener.selectPlaylistDetailOrder(this.callback, this.dialog);
                return;
            case 5:
                DialogActionListener.selectPlaylistDetailEdit(this.callback, this.dialog);
                return;
            case 6:
                DialogActionListener.selectPlaylistDetailPlayNext(this.callback, this.dialog);
                return;
            case 7:
                DialogActionListener.selectPlaylistDetailAddPlayList(this.callback, this.dialog);
                return;
            case 8:
                DialogActionListener.selectPlaylistDetailAddPlaylist(this.callback, this.dialog);
                return;
            case 9:
                DialogActionListener.selectPlaylistDetailAddMoreMusic(this.callback, this.dialog);
                return;
            // Kinds 10 to 14 report ids that kinds 20 and 22 to 25 report again, so a receiver
            // cannot tell those pairs apart by id; for example kind 11 and kind 22 both deliver
            // R.id.play_all.
            case 10:
                DialogActionListener.selectMoreSelect(this.callback, this.dialog);
                return;
            case 11:
                DialogActionListener.selectPlayAll(this.callback, this.dialog);
                return;
            case 12:
                DialogActionListener.selectPlayNext(this.callback, this.dialog);
                return;
            case 13:
                DialogActionListener.selectAddPlayList(this.callback, this.dialog);
                return;
            case 14:
                DialogActionListener.selectAddPlaylist(this.callback, this.dialog);
                return;
            // Kinds 15 to 19 report the detail_al_ ids, none of which is shared with another kind.
            case 15:
                DialogActionListener.selectAlbumDetailMoreSelect(this.callback, this.dialog);
                return;
            case 16:
                DialogActionListener.selectAlbumDetailMusicOrder(this.callback, this.dialog);
                return;
            case 17:
                DialogActionListener.selectAlbumDetailPlayNext(this.callback, this.dialog);
                return;
            case 18:
                DialogActionListener.selectAlbumDetailAddPlayList(this.callback, this.dialog);
                return;
            case 19:
                DialogActionListener.selectAlbumDetailAddPlaylist(this.callback, this.dialog);
                return;
            // Kind 21 is the only one in the 20 to 25 block whose id, R.id.music_order, is not
            // also sent by some other kind.
            case 20:
                DialogActionListener.selectMusicMoreSelect(this.callback, this.dialog);
                return;
            case 21:
                DialogActionListener.selectMusicOrder(this.callback, this.dialog);
                return;
            case 22:
                DialogActionListener.selectMusicPlayAll(this.callback, this.dialog);
                return;
            case 23:
                DialogActionListener.selectMusicPlayNext(this.callback, this.dialog);
                return;
            case 24:
                DialogActionListener.selectMusicAddPlayList(this.callback, this.dialog);
                return;
            case 25:
                DialogActionListener.selectMusicAddPlaylist(this.callback, this.dialog);
                return;
            // Kind 26 reports R.id.ll_play_all, a separate id from the R.id.play_all sent by kinds
            // 11 and 22.
            case 26:
                DialogActionListener.selectPlayAllRow(this.callback, this.dialog);
                return;
            case 27:
                DialogActionListener.selectPlaylistItemPlayNext(this.callback, this.dialog);
                return;
            case 28:
                DialogActionListener.selectPlaylistItemAddPlayList(this.callback, this.dialog);
                return;
            // Catches kind 29 and every value outside 0 to 28, all of which report
            // R.id.playlist_item_add_playlist; an unexpected kind therefore does not throw but
            // reports this id.
            default:
                DialogActionListener.selectPlaylistItemAddPlaylist(this.callback, this.dialog);
                return;
        }
    }

    /**
     * Every helper below has this same shape: check the dialog, box the id with Integer.valueOf
     * and pass it to onSelected when a callback exists, then dismiss. The report comes first, so
     * the callback runs while the dialog is still showing.
     */
    private static void selectPlayingEqualizer(SelectionCallback callback, StyledDialog dialog) {
        // The string "$dialog" is only the parameter name placed in the exception message when the
        // check fails.
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.playing_equalizer));
        }

        dialog.dismiss();
    }

    /**
     * If onSelected throws, dismiss is never reached and the dialog stays open; the same holds for
     * each helper.
     */
    private static void selectPlayingSleepTimer(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.playing_sleep_timer));
        }

        dialog.dismiss();
    }

    /**
     * The reported id is R.id.playing_driver_model, so a receiver matching on the method's wording
     * would look for the wrong name.
     */
    private static void selectPlayingDriverMode(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.playing_driver_model));
        }

        dialog.dismiss();
    }

    /**
     * Reached only from kind 3; its id pld_more_select is distinct from the plain more_select used
     * by kinds 10 and 20.
     */
    private static void selectPlaylistDetailMoreSelect(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.pld_more_select));
        }

        dialog.dismiss();
    }

    private static void selectPlaylistDetailOrder(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.pld_order_list));
        }

        dialog.dismiss();
    }

    private static void selectPlaylistDetailEdit(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.pld_edit_playlist));
        }

        dialog.dismiss();
    }

    private static void selectPlaylistDetailPlayNext(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.pld_play_next));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 7; compare selectPlaylistDetailAddPlaylist below, which differs by the id
     * spelling only.
     */
    private static void selectPlaylistDetailAddPlayList(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.pld_add_play_list));
        }

        dialog.dismiss();
    }

    private static void selectPlaylistDetailAddPlaylist(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.pld_add_playlist));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 9, the last of the pld_ block.
     */
    private static void selectPlaylistDetailAddMoreMusic(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.pld_add_more_music));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 10; selectMusicMoreSelect sends the same R.id.more_select.
     */
    private static void selectMoreSelect(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.more_select));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 11; selectMusicPlayAll sends the same id.
     */
    private static void selectPlayAll(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.play_all));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 12; selectMusicPlayNext sends the same R.id.play_next.
     */
    private static void selectPlayNext(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.play_next));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 13; selectMusicAddPlayList sends the same R.id.add_play_list.
     */
    private static void selectAddPlayList(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.add_play_list));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 14; selectMusicAddPlaylist sends the same R.id.add_playlist.
     */
    private static void selectAddPlaylist(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.add_playlist));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 15, first of the album detail block.
     */
    private static void selectAlbumDetailMoreSelect(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.detail_al_more_select));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 16; reports R.id.detail_al_music_order rather than the R.id.music_order
     * used by kind 21.
     */
    private static void selectAlbumDetailMusicOrder(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.detail_al_music_order));
        }

        dialog.dismiss();
    }

    private static void selectAlbumDetailPlayNext(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.detail_al_play_next));
        }

        dialog.dismiss();
    }

    private static void selectAlbumDetailAddPlayList(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.detail_al_add_play_list));
        }

        dialog.dismiss();
    }

    private static void selectAlbumDetailAddPlaylist(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.detail_al_add_playlist));
        }

        dialog.dismiss();
    }

    /**
     * Gives the same report as selectMoreSelect; the two helpers differ only in which kind reaches
     * them, 20 here and 10 there.
     */
    private static void selectMusicMoreSelect(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.more_select));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 21.
     */
    private static void selectMusicOrder(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.music_order));
        }

        dialog.dismiss();
    }

    /**
     * Gives the same report as selectPlayAll; reached from kind 22 instead of 11.
     */
    private static void selectMusicPlayAll(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.play_all));
        }

        dialog.dismiss();
    }

    /**
     * Gives the same report as selectPlayNext; reached from kind 23 instead of 12.
     */
    private static void selectMusicPlayNext(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.play_next));
        }

        dialog.dismiss();
    }

    /**
     * Gives the same report as selectAddPlayList; reached from kind 24 instead of 13.
     */
    private static void selectMusicAddPlayList(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.add_play_list));
        }

        dialog.dismiss();
    }

    /**
     * Gives the same report as selectAddPlaylist; reached from kind 25 instead of 14.
     */
    private static void selectMusicAddPlaylist(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.add_playlist));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 26.
     */
    private static void selectPlayAllRow(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.ll_play_all));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 27, first of the playlist_item_ ids.
     */
    private static void selectPlaylistItemPlayNext(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.playlist_item_play_next));
        }

        dialog.dismiss();
    }

    /**
     * Reached from kind 28, the highest kind with its own case.
     */
    private static void selectPlaylistItemAddPlayList(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.playlist_item_add_play_list));
        }

        dialog.dismiss();
    }

    /**
     * Target of the default branch, so besides kind 29 it handles every kind outside 0 to 28.
     */
    private static void selectPlaylistItemAddPlaylist(SelectionCallback callback, StyledDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.playlist_item_add_playlist));
        }

        dialog.dismiss();
    }
}
