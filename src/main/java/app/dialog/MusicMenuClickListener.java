/*
 * Turns a click on a music menu item into a selection report and then closes the dialog. Each
 * instance is bound at construction to a callback, a dialog and a variant. onClick maps the
 * variant to one Integer, passes it to the callback's onSelected, and then dismisses the dialog.
 * Variants 0 to 28 each map to a view resource id, and any other variant falls through to the
 * plain integer 3. The callback is optional, but the dialog must not be null.
 */
package app.dialog;

import android.view.View;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import kotlin.jvm.internal.Intrinsics;

public final class MusicMenuClickListener implements View.OnClickListener {
    /**
     * Indexes the switch in onClick that picks which Integer is reported. It is final, so one
     * instance always reports the same value. For example, variant 7 reports R.id.mf_play_next and
     * variant 21 reports R.id.add_playlist.
     */
    public final int variant;
    /**
     * Receives the chosen Integer. It may be null, and then a click only closes the dialog.
     */
    public final SelectionCallback listener;
    /**
     * The dialog closed after every click, whether or not a callback is set.
     */
    public final StyledDialog dialog;

    /**
     * Takes the callback, dialog and variant in that order and only stores them, so a null dialog
     * or an unlisted variant shows up only when a click arrives.
     */
    public MusicMenuClickListener(SelectionCallback selectionCallback, StyledDialog styledDialog, int i) {
        this.variant = i;
        this.listener = selectionCallback;
        this.dialog = styledDialog;
    }

    @Override
    public final void onClick(View view) {
        // Every branch runs the same three steps in the same order: null-check the dialog, report
        // the Integer if a callback exists, then dismiss. Because the check comes first, a null
        // dialog throws before the callback can see the selection.
        switch (this.variant) {
            case 0:
                // Throws a Kotlin null-check exception when the dialog is null, which stops the
                // branch before onSelected or dismiss runs.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // A missing callback is allowed: the report is skipped, but the dismiss below
                // still happens.
                if (listener != null) {
                    // Boxes the resource id so that onSelected receives an Integer object, the
                    // same type that every other branch passes.
                    listener.onSelected(Integer.valueOf(R.id.alb_ok));
                }
                // Dismiss runs after the report, so the callback is notified before this listener
                // closes the dialog.
                dialog.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.playing_add_playlist));
                }
                dialog.dismiss();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.playing_artist));
                }
                dialog.dismiss();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.playing_album));
                }
                dialog.dismiss();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.playing_edit_tag));
                }
                dialog.dismiss();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.playing_sleep_timer));
                }
                dialog.dismiss();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.playing_driver_model));
                }
                dialog.dismiss();
                return;
            // The ids reported by variants 7 to 12 start with mf, those of 13 to 17 with rec_item,
            // and those of 22 to 28 with group_album. The names differ, so the receiver can tell
            // these item groups apart by id alone.
            case 7:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.mf_play_next));
                }
                dialog.dismiss();
                return;
            case 8:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.mf_add_play_list));
                }
                dialog.dismiss();
                return;
            case 9:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.mf_add_playlist));
                }
                dialog.dismiss();
                return;
            case 10:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.mfShare));
                }
                dialog.dismiss();
                return;
            case 11:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.mfEditTag));
                }
                dialog.dismiss();
                return;
            case 12:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.mfDeleteFromList));
                }
                dialog.dismiss();
                return;
            case 13:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.rec_item_play_next));
                }
                dialog.dismiss();
                return;
            case 14:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.rec_item_add_play_list));
                }
                dialog.dismiss();
                return;
            case 15:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.rec_item_add_playlist));
                }
                dialog.dismiss();
                return;
            case 16:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.rec_item_share));
                }
                dialog.dismiss();
                return;
            case 17:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.rec_item_edit_tag));
                }
                dialog.dismiss();
                return;
            // Variants 18 to 21 report the unprefixed ids play_all, play_next, add_play_list and
            // add_playlist. PlaylistItemClickListener reports the last three of these too, for its
            // variants 3 to 5.
            case 18:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.play_all));
                }
                dialog.dismiss();
                return;
            case 19:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.play_next));
                }
                dialog.dismiss();
                return;
            case 20:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.add_play_list));
                }
                dialog.dismiss();
                return;
            case 21:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.add_playlist));
                }
                dialog.dismiss();
                return;
            case 22:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.group_album_play_next));
                }
                dialog.dismiss();
                return;
            case 23:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.group_album_add_play_list));
                }
                dialog.dismiss();
                return;
            case 24:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.group_album_add_playlist));
                }
                dialog.dismiss();
                return;
            case 25:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.group_album_share));
                }
                dialog.dismiss();
                return;
            case 26:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.group_album_make_as_ring));
                }
                dialog.dismiss();
                return;
            case 27:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.group_album_edit_tag));
                }
                dialog.dismiss();
                return;
            case 28:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.group_album_delete_from_list));
                }
                dialog.dismiss();
                return;
            // Any variant not listed above, such as 29 or -1, lands here.
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    // Reports the plain integer 3 rather than a resource id, so onSelected can
                    // receive either kind of value depending on the variant.
                    listener.onSelected(3);
                }
                dialog.dismiss();
                return;
        }
    }
}
