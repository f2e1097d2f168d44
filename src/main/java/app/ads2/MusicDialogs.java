/*
 * Builds and shows a family of bottom-sheet menus for tracks, folders, playlists, sort order and
 * tag editing, and dismisses dialogs held in static fields. Each show method returns at once if
 * the activity is finishing or destroyed. Otherwise it inflates a BottomDialog from a layout,
 * wires one click listener per row, makes the sheet cancelable and shows it. Most rows report the
 * choice by passing a view id or small code to the optional ActionCallback and then dismiss the
 * sheet; with a null callback a row only dismisses. Of the sheets built here, only the tag-edit
 * sheet is stored in a static field and reused between calls.
 */
package app.ads2;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.music.player.data.SortOrder;
import com.music.player.mvvm.model.db.entity.Music;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Ref;
import app.imageloader.ImageLoader;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import kotlin.text.StringsKt;
import com.music.player.mvvm.model.bean.AddNewPlaylist;
import com.music.player.mvvm.model.bean.OrderInfo;
import com.music.player.mvvm.model.bean.MusicTagInfo;
import app.util.LogUtils;

/**
 * All state here is static. shared is the instance through which the instance methods are reached,
 * including by the two helpers that fill in defaulted arguments.
 */
public final class MusicDialogs {
    /**
     * At most one detail sheet exists at a time. While this is non-null and belongs to the calling
     * activity, showMusicDetailDialog reuses it. The OK, Close and dismiss listeners set it back to null, so the next call builds
     * a fresh one.
     */
    public static BottomDialog musicDetailDialog;
    /**
     * dismissMoreDialog always clears this field, but dismisses the dialog first only when it is
     * showing and the activity is alive.
     */
    public static Dialog moreDialog;
    /**
     * dismissPlaylistDialog dismisses and clears this field, but only while the activity passed to
     * it is still alive.
     */
    public static Dialog playlistDialog;
    /**
     * dismissSecondaryDialog clears this field on every normal return and dismisses the dialog
     * first only when it is showing.
     */
    public static BottomDialog secondaryDialog;
    public static PopupWindow popupWindow;
    public static long dismissDelay = 100L;
    public static CountDownTimer countDownTimer;
    public static boolean isPending;
    /**
     * Passed as the first argument to the two $default helpers, which call the instance methods on
     * it.
     */
    public static final MusicDialogs shared = new MusicDialogs();

    /**
     * Fills in defaulted arguments before delegating. Bit 4 of mask replaces the callback with
     * null and bit 8 forces isCreate to true; other bits are ignored. With mask 12 a create sheet
     * with no callback is shown; with mask 0 both given values pass through unchanged.
     */
    public static /* synthetic */ void showCreatePlaylistDialog$default(
            MusicDialogs musicDialogs, FragmentActivity activity,
            AddNewPlaylist addNewPlaylist, ActionCallback actionCallback, boolean isCreate, int mask) {
        ActionCallback callback =
                (mask & 4) != 0 ? null : actionCallback;
        boolean create = (mask & 8) != 0 ? true : isCreate;
        musicDialogs.showCreatePlaylistDialog(activity, addNewPlaylist, callback, create);
    }

    /**
     * Same scheme with other bits: bit 2 drops the callback and bit 4 forces showPlayAll to true.
     * So mask 6 gives a sheet with the play-all row and no callback, and mask 2 keeps the caller's
     * showPlayAll.
     */
    public static /* synthetic */ void showFolderMoreDialog$default(MusicDialogs musicDialogs,
                                                                  FragmentActivity activity,
                                                                  ActionCallback actionCallback, boolean showPlayAll,
                                                                  int mask) {
        actionCallback = (mask & 2) != 0 ? null : actionCallback;
        showPlayAll = (mask & 4) != 0 ? true : showPlayAll;
        musicDialogs.showFolderMoreDialog(activity, actionCallback, showPlayAll);
    }

    /**
     * Shows the sheet for naming a new playlist or, with isCreate false, for editing one. Each of
     * the three buttons writes its result into addNewPlaylist and reports 0 (image row), 1 (OK) or
     * 2 (cancel) before closing. Closing by back or an outside touch reports nothing and leaves
     * addNewPlaylist as it was.
     */
    public final void showCreatePlaylistDialog(
            final FragmentActivity activity, final AddNewPlaylist addNewPlaylist, final ActionCallback callback, boolean isCreate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(addNewPlaylist, "data");
        // Returning here keeps a sheet from being shown over an activity that is finishing or
        // already destroyed. The caller gets no callback in that case.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // The dialog is kept in a mutable holder that the anonymous listeners read when clicked,
        // so every listener acts on the sheet built on the next line.
        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();
        dialogHolder.element = new BottomDialog(activity, R.layout.dialog_create_playlist, R.style.BottomDialog);

        // In create mode the layout's own title stays. Edit mode swaps in the edit-playlist
        // string.
        if (!isCreate) {
            ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.createPlaylist)).setText(R.string.str_edit_playlist);
        }

        // The order of this array is tied to the setOnClickListener calls after it: index 0 goes
        // to the image row, 1 to OK and 2 to Close.
        final View.OnClickListener[] clickListeners = {
                // Image select
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image row saves the typed name before reporting, so addNewPlaylist
                        // already holds it when code 0 reaches the callback.
                        AddNewPlaylist data = addNewPlaylist;
                        EditText editText = (EditText) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_name);
                        Intrinsics.checkNotNullExpressionValue(editText, "newPlaylistDialog.new_name");
                        data.setName(editText.getText().toString());
                        CharSequence charSequence = addNewPlaylist.getName();
                        // An empty field falls back to the hint, which holds the name passed in.
                        // Opened with "Road trip" and left blank, the name stays "Road trip";
                        // typing "Gym" gives "Gym".
                        boolean nameEmpty = charSequence == null || charSequence.length() == 0;
                        if (nameEmpty) {
                            AddNewPlaylist dataForHint = addNewPlaylist;
                            EditText hintInput = (EditText) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_name);
                            Intrinsics.checkNotNullExpressionValue(hintInput, "newPlaylistDialog.new_name");
                            dataForHint.setName(hintInput.getHint().toString());
                        }
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(0, addNewPlaylist);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // OK button
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // OK does the same save as the image row, with the same fall back to the
                        // hint, but reports code 1.
                        AddNewPlaylist data = addNewPlaylist;
                        EditText editText = (EditText) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_name);
                        Intrinsics.checkNotNullExpressionValue(editText, "newPlaylistDialog.new_name");
                        data.setName(editText.getText().toString());
                        CharSequence charSequence = addNewPlaylist.getName();
                        boolean nameEmpty = charSequence == null || charSequence.length() == 0;
                        if (nameEmpty) {
                            AddNewPlaylist dataForHint = addNewPlaylist;
                            EditText hintInput = (EditText) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_name);
                            Intrinsics.checkNotNullExpressionValue(hintInput, "newPlaylistDialog.new_name");
                            dataForHint.setName(hintInput.getHint().toString());
                        }
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(1, addNewPlaylist);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Cancel button
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel blanks both the name and the uri, so the callback receives empty
                        // strings with code 2 rather than the values the sheet opened with.
                        addNewPlaylist.setName("");
                        addNewPlaylist.setUri("");
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(2, addNewPlaylist);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                }
        };

        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_image_select)).setOnClickListener(clickListeners[0]);
        ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.ok)).setOnClickListener(clickListeners[1]);
        ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.close)).setOnClickListener(clickListeners[2]);

        ((EditText) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_name)).requestFocus();

        // A null or empty uri shows the default list artwork instead of loading a picture.
        if (!TextUtils.isEmpty(addNewPlaylist.getUri())) {
            ImageLoader.INSTANCE.loadUrl((ImageView) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_image), addNewPlaylist.getUri());
        } else {
            ImageLoader.INSTANCE.loadResId((ImageView) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_image), R.drawable.bg_list_unknow);
        }
        // The incoming name becomes the hint, not the text. The field therefore starts empty, and
        // the save paths above read this hint back when nothing is typed.
        EditText editText = (EditText) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_name);
        Intrinsics.checkNotNullExpressionValue(editText, "newPlaylistDialog.new_name");
        editText.setHint(addNewPlaylist.getName());

        ((BottomDialog) dialogHolder.element).setCanceledOnTouchOutside(true);
        ((BottomDialog) dialogHolder.element).setCancelable(true);
        ((BottomDialog) dialogHolder.element).show();
    }

    /**
     * Shows the per-folder actions sheet. Each row passes its own view id to the callback and
     * closes the sheet; Close only closes. The play-all row reports R.id.play_all when it is
     * enabled.
     */
    public final void showFolderMoreDialog(
            final FragmentActivity activity, final ActionCallback callback, boolean showPlayAll) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();
        BottomDialog bottomDialog = new BottomDialog(activity, R.layout.dialog_folder_item_more, R.style.BottomDialog);
        dialogHolder.element = bottomDialog;

        // The play-all row and its separator are made visible only here.
        // Without showPlayAll they keep the layout's visibility and get no listener.
        if (showPlayAll) {
            View view = bottomDialog.findViewById(R.id.play_all_seperate);
            Intrinsics.checkNotNullExpressionValue(view, "dialog.play_all_seperate");
            // The separator is shown together with the play-all row so that the row does not sit
            // against the row above it without a divider.
            view.setVisibility(View.VISIBLE);

            LinearLayout playAll = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.play_all);
            Intrinsics.checkNotNullExpressionValue(playAll, "dialog.play_all");
            playAll.setVisibility(View.VISIBLE);

            ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.play_all)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActionCallback actionCallback = callback;
                            if (actionCallback != null) {
                                actionCallback.onAction(R.id.play_all);
                            }
                            ((BottomDialog) dialogHolder.element).dismiss();
                        }
                    }
            );
        }

        // The indices must line up with the four setOnClickListener calls after the array: 0 play
        // next, 1 add to play list, 2 add to playlist, 3 Close.
        final View.OnClickListener[] clickListeners = {
                // Play next
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.play_next);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Add to play list
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.add_play_list);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Add to playlist
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.add_playlist);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Close
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                }
        };

        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.play_next)).setOnClickListener(clickListeners[0]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.add_play_list)).setOnClickListener(clickListeners[1]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.add_playlist)).setOnClickListener(clickListeners[2]);
        ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.close)).setOnClickListener(clickListeners[3]);

        ((BottomDialog) dialogHolder.element).setCanceledOnTouchOutside(true);
        ((BottomDialog) dialogHolder.element).setCancelable(true);
        ((BottomDialog) dialogHolder.element).show();
    }

    /**
     * Dismisses and clears playlistDialog. When the activity is finishing or destroyed it returns
     * before touching the field, so the reference is kept; the other two dismiss methods clear
     * theirs in that case.
     */
    public final void dismissPlaylistDialog(AppCompatActivity activity) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (playlistDialog != null) {
            Dialog dialog = playlistDialog;
            dialog.dismiss();
            // The field is cleared after dismiss, so a second call finds null and does nothing.
            playlistDialog = null;
        }
    }

    /**
     * Dismisses moreDialog only when the activity is alive and the dialog is showing. Every path
     * ends with the field set to null, so a hidden dialog, or one whose activity is going away, is
     * simply dropped.
     */
    public final void dismissMoreDialog(FragmentActivity activity) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Dialog dialog = moreDialog;
            if (dialog != null && dialog.isShowing()) {
                // An exception from dismiss is caught and its message logged, and the reference is
                // still cleared below.
                try {
                    Dialog current = moreDialog;
                    if (current != null) {
                        current.dismiss();
                    }
                } catch (Exception e) {
                    LogUtils.logDebug(e.getMessage());
                }
                moreDialog = null;
                return;
            }
        }
        // Reached when the activity is going away, or when the dialog is absent or not showing.
        // The reference is dropped without calling dismiss.
        moreDialog = null;
    }

    /**
     * Same rule as dismissMoreDialog, but an exception thrown by dismiss is not caught. It
     * propagates to the caller and leaves secondaryDialog set.
     */
    public final void dismissSecondaryDialog(FragmentActivity activity) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Dialog dialog = secondaryDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog current = secondaryDialog;
                Intrinsics.checkNotNull(current);
                // The field was checked as non-null just above, so this check passes unless it is
                // changed in between.
                current.dismiss();
                secondaryDialog = null;
                return;
            }
        }
        secondaryDialog = null;
    }

    /**
     * Shows the per-track actions sheet. Each row passes its own view id to the callback and
     * closes the sheet. The edit-tag row is active only when the track's source type allows tag
     * editing; Close only closes.
     */
    public final void showMusicItemMenu(
            final FragmentActivity activity, final Music music, final ActionCallback callback) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();
        BottomDialog bottomDialog = new BottomDialog(activity, R.layout.dialog_music_item_more, R.style.BottomDialog);
        dialogHolder.element = bottomDialog;

        // Tags can only be edited for tracks whose source type is 0
        boolean canEditTag = music.getSourceType() == 0;

        TextView editTagText = (TextView) bottomDialog.findViewById(R.id.music_item_edit_tag_text);
        Intrinsics.checkNotNullExpressionValue(editTagText, "dialog.music_item_edit_tag_text");
        // Disabling the label changes only that text view. What stops the action is the listener
        // being skipped further down.
        editTagText.setEnabled(canEditTag);

        // Indices 0 to 7 match the wiring below: 5 is the edit-tag row and 7 is Close. Inserting a
        // row means shifting every index after it.
        final View.OnClickListener[] clickListeners = {
                // Play next
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.play_next);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Add to play list
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.add_play_list);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Add to playlist
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.add_playlist);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Share
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.share);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Make as ring
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.make_as_ring);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Edit tag
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.edit_tag);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Delete
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.delete_from_device);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Close
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                }
        };

        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.play_next)).setOnClickListener(clickListeners[0]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.add_play_list)).setOnClickListener(clickListeners[1]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.add_playlist)).setOnClickListener(clickListeners[2]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.share)).setOnClickListener(clickListeners[3]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.make_as_ring)).setOnClickListener(clickListeners[4]);
        // Without a listener, tapping the edit-tag row does nothing and the sheet stays open.
        if (canEditTag) {
            ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.edit_tag)).setOnClickListener(clickListeners[5]);
        }
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.delete_from_device)).setOnClickListener(clickListeners[6]);
        ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.close)).setOnClickListener(clickListeners[7]);

        ((BottomDialog) dialogHolder.element).setCanceledOnTouchOutside(true);
        ((BottomDialog) dialogHolder.element).setCancelable(true);
        ((BottomDialog) dialogHolder.element).show();
    }

    /**
     * Shows the sort sheet. Field and direction taps edit orderInfo in place at once, so the
     * caller's object is already changed even if the user then leaves with Close, back or an
     * outside tap; OK only reports it, with R.id.ok. After a field tap, exactly one of name,
     * artist, album and time holds the current direction and the other three are NOT_SET.
     */
    public final void showMusicOrderDialog(
            final FragmentActivity activity, final OrderInfo orderInfo, final ActionCallback callback) {
        Intrinsics.checkNotNullParameter(orderInfo, "orderInfo");
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();
        dialogHolder.element = new BottomDialog(activity, R.layout.dialog_music_order, R.style.BottomDialog);

        SortOrder asc = SortOrder.ASC;
        final Ref.ObjectRef sortHolder = new Ref.ObjectRef<>();
        // This is the direction given to a field when it is tapped. It starts at ASC and is then
        // set to the direction of the initially highlighted field below.
        sortHolder.element = asc;

        // Indices 0 to 3 are the field rows, 4 and 5 the ascending and descending rows, 6 OK and 7
        // Close, matching the wiring below.
        final View.OnClickListener[] clickListeners = {
                // Sort by name
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A field tap first clears all four fields and their row highlights, then
                        // selects the tapped row and stores the current direction in its field.
                        // Count is left untouched. Example: artist is DESC and the user taps this
                        // row, so artist becomes NOT_SET and name becomes DESC.
                        orderInfo.setName(SortOrder.NOT_SET);
                        LinearLayout sortByName = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_name);
                        Intrinsics.checkNotNullExpressionValue(sortByName, "dialog.sort_by_name");
                        sortByName.setSelected(false);

                        orderInfo.setArtist(SortOrder.NOT_SET);
                        LinearLayout sortByArtist = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_artist);
                        Intrinsics.checkNotNullExpressionValue(sortByArtist, "dialog.sort_by_artist");
                        sortByArtist.setSelected(false);

                        orderInfo.setAlbum(SortOrder.NOT_SET);
                        LinearLayout sortByAlbum = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_album);
                        Intrinsics.checkNotNullExpressionValue(sortByAlbum, "dialog.sort_by_album");
                        sortByAlbum.setSelected(false);

                        orderInfo.setTime(SortOrder.NOT_SET);
                        LinearLayout sortByTime = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_time);
                        Intrinsics.checkNotNullExpressionValue(sortByTime, "dialog.sort_by_time");
                        sortByTime.setSelected(false);

                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        view.setSelected(true);
                        // This is stored last, after the resets above. Stored before them, it
                        // would be overwritten by the NOT_SET written to the same field.
                        orderInfo.setName((SortOrder) sortHolder.element);
                    }
                },
                // Sort by artist
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same steps as the name row, ending with the direction stored in artist.
                        orderInfo.setName(SortOrder.NOT_SET);
                        LinearLayout sortByName = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_name);
                        Intrinsics.checkNotNullExpressionValue(sortByName, "dialog.sort_by_name");
                        sortByName.setSelected(false);

                        orderInfo.setArtist(SortOrder.NOT_SET);
                        LinearLayout sortByArtist = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_artist);
                        Intrinsics.checkNotNullExpressionValue(sortByArtist, "dialog.sort_by_artist");
                        sortByArtist.setSelected(false);

                        orderInfo.setAlbum(SortOrder.NOT_SET);
                        LinearLayout sortByAlbum = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_album);
                        Intrinsics.checkNotNullExpressionValue(sortByAlbum, "dialog.sort_by_album");
                        sortByAlbum.setSelected(false);

                        orderInfo.setTime(SortOrder.NOT_SET);
                        LinearLayout sortByTime = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_time);
                        Intrinsics.checkNotNullExpressionValue(sortByTime, "dialog.sort_by_time");
                        sortByTime.setSelected(false);

                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        view.setSelected(true);
                        orderInfo.setArtist((SortOrder) sortHolder.element);
                    }
                },
                // Sort by album
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same steps as the name row, ending with the direction stored in album.
                        orderInfo.setName(SortOrder.NOT_SET);
                        LinearLayout sortByName = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_name);
                        Intrinsics.checkNotNullExpressionValue(sortByName, "dialog.sort_by_name");
                        sortByName.setSelected(false);

                        orderInfo.setArtist(SortOrder.NOT_SET);
                        LinearLayout sortByArtist = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_artist);
                        Intrinsics.checkNotNullExpressionValue(sortByArtist, "dialog.sort_by_artist");
                        sortByArtist.setSelected(false);

                        orderInfo.setAlbum(SortOrder.NOT_SET);
                        LinearLayout sortByAlbum = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_album);
                        Intrinsics.checkNotNullExpressionValue(sortByAlbum, "dialog.sort_by_album");
                        sortByAlbum.setSelected(false);

                        orderInfo.setTime(SortOrder.NOT_SET);
                        LinearLayout sortByTime = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_time);
                        Intrinsics.checkNotNullExpressionValue(sortByTime, "dialog.sort_by_time");
                        sortByTime.setSelected(false);

                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        view.setSelected(true);
                        orderInfo.setAlbum((SortOrder) sortHolder.element);
                    }
                },
                // Sort by time
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same steps as the name row, ending with the direction stored in time.
                        orderInfo.setName(SortOrder.NOT_SET);
                        LinearLayout sortByName = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_name);
                        Intrinsics.checkNotNullExpressionValue(sortByName, "dialog.sort_by_name");
                        sortByName.setSelected(false);

                        orderInfo.setArtist(SortOrder.NOT_SET);
                        LinearLayout sortByArtist = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_artist);
                        Intrinsics.checkNotNullExpressionValue(sortByArtist, "dialog.sort_by_artist");
                        sortByArtist.setSelected(false);

                        orderInfo.setAlbum(SortOrder.NOT_SET);
                        LinearLayout sortByAlbum = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_album);
                        Intrinsics.checkNotNullExpressionValue(sortByAlbum, "dialog.sort_by_album");
                        sortByAlbum.setSelected(false);

                        orderInfo.setTime(SortOrder.NOT_SET);
                        LinearLayout sortByTime = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_time);
                        Intrinsics.checkNotNullExpressionValue(sortByTime, "dialog.sort_by_time");
                        sortByTime.setSelected(false);

                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        view.setSelected(true);
                        orderInfo.setTime((SortOrder) sortHolder.element);
                    }
                },
                // Sort ascending
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A direction tap unhighlights the opposite row, highlights itself and
                        // remembers the direction for later field taps, then rewrites whichever
                        // field is currently set. Example: album is DESC, and tapping ascending
                        // makes album ASC.
                        LinearLayout sortDesc = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_desc);
                        Intrinsics.checkNotNullExpressionValue(sortDesc, "dialog.sort_desc");
                        sortDesc.setSelected(false);

                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        view.setSelected(true);
                        sortHolder.element = SortOrder.ASC;

                        // Fields are checked in the order name, artist, album, time, count, and
                        // only the first that is not NOT_SET is rewritten. If none is set, only
                        // the remembered direction changes.
                        if (orderInfo.getName() != SortOrder.NOT_SET) {
                            orderInfo.setName((SortOrder) sortHolder.element);
                            return;
                        }
                        if (orderInfo.getArtist() != SortOrder.NOT_SET) {
                            orderInfo.setArtist((SortOrder) sortHolder.element);
                            return;
                        }
                        if (orderInfo.getAlbum() != SortOrder.NOT_SET) {
                            orderInfo.setAlbum((SortOrder) sortHolder.element);
                            return;
                        } else if (orderInfo.getTime() != SortOrder.NOT_SET) {
                            orderInfo.setTime((SortOrder) sortHolder.element);
                            return;
                        } else if (orderInfo.getCount() != SortOrder.NOT_SET) {
                            orderInfo.setCount((SortOrder) sortHolder.element);
                            return;
                        } else return;
                    }
                },
                // Sort descending
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mirror of the ascending handler: DESC is remembered and written into the
                        // first set field, checked in the same order.
                        LinearLayout sortAsc = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_asc);
                        Intrinsics.checkNotNullExpressionValue(sortAsc, "dialog.sort_asc");
                        sortAsc.setSelected(false);

                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        view.setSelected(true);
                        sortHolder.element = SortOrder.DESC;

                        if (orderInfo.getName() != SortOrder.NOT_SET) {
                            orderInfo.setName((SortOrder) sortHolder.element);
                            return;
                        }
                        if (orderInfo.getArtist() != SortOrder.NOT_SET) {
                            orderInfo.setArtist((SortOrder) sortHolder.element);
                            return;
                        }
                        if (orderInfo.getAlbum() != SortOrder.NOT_SET) {
                            orderInfo.setAlbum((SortOrder) sortHolder.element);
                            return;
                        } else if (orderInfo.getTime() != SortOrder.NOT_SET) {
                            orderInfo.setTime((SortOrder) sortHolder.element);
                            return;
                        } else if (orderInfo.getCount() != SortOrder.NOT_SET) {
                            orderInfo.setCount((SortOrder) sortHolder.element);
                            return;
                        } else return;
                    }
                },
                // OK button
                new View.OnClickListener() {
                    // OK hands back the same orderInfo object the sheet has been editing, then
                    // closes the sheet.
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.ok, orderInfo);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Close
                new View.OnClickListener() {
                    // Close reports nothing, but any field or direction taps made before it have
                    // already been written into orderInfo.
                    @Override
                    public void onClick(View view) {
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                }
        };

        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_name)).setOnClickListener(clickListeners[0]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_artist)).setOnClickListener(clickListeners[1]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_album)).setOnClickListener(clickListeners[2]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_by_time)).setOnClickListener(clickListeners[3]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_asc)).setOnClickListener(clickListeners[4]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.sort_desc)).setOnClickListener(clickListeners[5]);
        ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.ok)).setOnClickListener(clickListeners[6]);
        ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.close)).setOnClickListener(clickListeners[7]);

        // The first highlight follows the same priority as the direction handlers. The first of
        // name, artist, album and time that is not NOT_SET gets its row selected, and its value
        // becomes the starting direction.
        Dialog dialog = (BottomDialog) dialogHolder.element;
        SortOrder nameOrder = orderInfo.getName();
        SortOrder notSet = SortOrder.NOT_SET;
        SortOrder currentOrder;

        if (nameOrder != notSet) {
            LinearLayout sortByName = (LinearLayout) dialog.findViewById(R.id.sort_by_name);
            Intrinsics.checkNotNullExpressionValue(sortByName, "dialog.sort_by_name");
            sortByName.setSelected(true);
            currentOrder = orderInfo.getName();
        } else if (orderInfo.getArtist() != notSet) {
            LinearLayout sortByArtist = (LinearLayout) dialog.findViewById(R.id.sort_by_artist);
            Intrinsics.checkNotNullExpressionValue(sortByArtist, "dialog.sort_by_artist");
            sortByArtist.setSelected(true);
            currentOrder = orderInfo.getArtist();
        } else if (orderInfo.getAlbum() != notSet) {
            LinearLayout sortByAlbum = (LinearLayout) dialog.findViewById(R.id.sort_by_album);
            Intrinsics.checkNotNullExpressionValue(sortByAlbum, "dialog.sort_by_album");
            sortByAlbum.setSelected(true);
            currentOrder = orderInfo.getAlbum();
        } else if (orderInfo.getTime() != notSet) {
            LinearLayout sortByTime = (LinearLayout) dialog.findViewById(R.id.sort_by_time);
            Intrinsics.checkNotNullExpressionValue(sortByTime, "dialog.sort_by_time");
            sortByTime.setSelected(true);
            currentOrder = orderInfo.getTime();
        } else {
            // With none of the four set, including when only count is set, no field row is
            // highlighted and the direction starts at ASC.
            currentOrder = asc;
        }
        // Seeding the holder here means a field tap right after opening keeps the existing
        // direction. With time DESC, tapping album stores album DESC.
        sortHolder.element = currentOrder;

        LinearLayout sortAsc = (LinearLayout) dialog.findViewById(R.id.sort_asc);
        Intrinsics.checkNotNullExpressionValue(sortAsc, "dialog.sort_asc");
        // At most one of the two direction rows starts selected, whichever matches the starting
        // direction.
        sortAsc.setSelected(currentOrder == asc);

        LinearLayout sortDesc = (LinearLayout) dialog.findViewById(R.id.sort_desc);
        Intrinsics.checkNotNullExpressionValue(sortDesc, "dialog.sort_desc");
        sortDesc.setSelected(currentOrder == SortOrder.DESC);

        ((BottomDialog) dialogHolder.element).setCanceledOnTouchOutside(true);
        ((BottomDialog) dialogHolder.element).setCancelable(true);
        ((BottomDialog) dialogHolder.element).show();
    }

    /**
     * Shows the list's top menu. Its rows report fixed codes rather than view ids: 1 for the
     * more-select row, 2 for the order row, 3 for the optional new-playlist row and 0 for Close.
     * Each row then closes the sheet.
     */
    public final void showMusicTopMenu(
            final FragmentActivity activity, final ActionCallback callback, boolean showNewPlaylist) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();
        BottomDialog bottomDialog = new BottomDialog(activity, R.layout.dialog_music_top_more, R.style.BottomDialog);
        dialogHolder.element = bottomDialog;

        // The new-playlist row and its divider become visible and get a listener only when
        // showNewPlaylist is true. Otherwise the layout's own visibility stands and the row has no
        // listener.
        if (showNewPlaylist) {
            View lineBar = bottomDialog.findViewById(R.id.line_bar);
            Intrinsics.checkNotNullExpressionValue(lineBar, "dialog.line_bar");
            lineBar.setVisibility(View.VISIBLE);

            LinearLayout newPlaylist = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_playlist);
            Intrinsics.checkNotNullExpressionValue(newPlaylist, "dialog.new_playlist");
            newPlaylist.setVisibility(View.VISIBLE);

            ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.new_playlist)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActionCallback actionCallback = callback;
                            if (actionCallback != null) {
                                actionCallback.onAction(3);
                            }
                            ((BottomDialog) dialogHolder.element).dismiss();
                        }
                    }
            );
        }

        final View.OnClickListener[] clickListeners = {
                // More select
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(1);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Music order
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(2);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Close
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the Close buttons of the action menus, this one notifies the
                        // callback, with code 0, before closing.
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(0);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                }
        };

        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.more_select)).setOnClickListener(clickListeners[0]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.music_order)).setOnClickListener(clickListeners[1]);
        ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.close)).setOnClickListener(clickListeners[2]);

        ((BottomDialog) dialogHolder.element).setCanceledOnTouchOutside(true);
        ((BottomDialog) dialogHolder.element).setCancelable(true);
        ((BottomDialog) dialogHolder.element).show();
    }

    /**
     * Shows the per-playlist actions sheet, whose rows report their view ids and close the sheet.
     * When editable is false, the add-more, edit and delete rows are hidden; only the play-next,
     * add rows and Close remain.
     */
    public final void showPlaylistItemMenu(FragmentActivity activity, final ActionCallback callback, boolean editable) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();
        dialogHolder.element = new BottomDialog(activity, R.layout.dialog_playlist_item_more, R.style.BottomDialog);

        final View.OnClickListener[] clickListeners = {
                // Play next
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.playlist_item_play_next);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Add to play list
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.playlist_item_add_play_list);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Add to playlist
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.playlist_item_add_playlist);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Add more music
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.playlist_item_add_more_music);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Edit playlist
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.playlist_item_edit_playlist);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Delete playlist
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.playlist_item_delete_playlist);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Close
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                }
        };

        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_play_next)).setOnClickListener(clickListeners[0]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_add_play_list)).setOnClickListener(clickListeners[1]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_add_playlist)).setOnClickListener(clickListeners[2]);
        // For non-editable playlists the three rows and their divider lines are hidden with
        // View.GONE, so no gap is left, and the rows get no listeners.
        if (editable) {
            ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_add_more_music)).setOnClickListener(clickListeners[3]);
            ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_edit_playlist)).setOnClickListener(clickListeners[4]);
            ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_delete_playlist)).setOnClickListener(clickListeners[5]);
        } else {
            // Each hidden row's divider line is hidden with it, so no stray dividers are left
            // between the remaining rows.
            LinearLayout addMoreMusicLayout = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_add_more_music);
            Intrinsics.checkNotNullExpressionValue(addMoreMusicLayout, "dialog.playlist_item_add_more_music");
            addMoreMusicLayout.setVisibility(View.GONE);

            View addMoreMusicLine = ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_add_more_music_line);
            Intrinsics.checkNotNullExpressionValue(addMoreMusicLine, "dialog.playlist_item_add_more_music_line");
            addMoreMusicLine.setVisibility(View.GONE);

            LinearLayout editPlaylistLayout = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_edit_playlist);
            Intrinsics.checkNotNullExpressionValue(editPlaylistLayout, "dialog.playlist_item_edit_playlist");
            editPlaylistLayout.setVisibility(View.GONE);

            View editPlaylistLine = ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_edit_playlist_line);
            Intrinsics.checkNotNullExpressionValue(editPlaylistLine, "dialog.playlist_item_edit_playlist_line");
            editPlaylistLine.setVisibility(View.GONE);

            LinearLayout deletePlaylistLayout = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_delete_playlist);
            Intrinsics.checkNotNullExpressionValue(deletePlaylistLayout, "dialog.playlist_item_delete_playlist");
            deletePlaylistLayout.setVisibility(View.GONE);

            View deletePlaylistLine = ((BottomDialog) dialogHolder.element).findViewById(R.id.playlist_item_delete_playlist_line);
            Intrinsics.checkNotNullExpressionValue(deletePlaylistLine, "dialog.playlist_item_delete_playlist_line");
            deletePlaylistLine.setVisibility(View.GONE);
        }
        ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.close)).setOnClickListener(clickListeners[6]);

        ((BottomDialog) dialogHolder.element).setCanceledOnTouchOutside(true);
        ((BottomDialog) dialogHolder.element).setCancelable(true);
        ((BottomDialog) dialogHolder.element).show();
    }

    /**
     * Shows the top menu for a list identified by listType. Rows pass their view ids and close the
     * sheet. Only list type 4 adds the one-week toggle row, which reports a two-element array
     * instead of a single id.
     */
    public final void showPlayNormalTopMenu(
            final FragmentActivity activity, final int listType, final ActionCallback callback, boolean oneWeekSelected) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef<>();
        BottomDialog bottomDialog = new BottomDialog(activity, R.layout.dialog_play_normal_top_more, R.style.BottomDialog);
        dialogHolder.element = bottomDialog;

        if (listType == 4) {
            LinearLayout onlyOneWeek = (LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.only_one_week);
            Intrinsics.checkNotNullExpressionValue(onlyOneWeek, "dialog.only_one_week");
            // The row and its divider are made visible together; for other list types both keep
            // the layout's visibility and the row gets no listener.
            onlyOneWeek.setVisibility(View.VISIBLE);

            View onlyOneWeekLine = ((BottomDialog) dialogHolder.element).findViewById(R.id.only_one_week_line);
            Intrinsics.checkNotNullExpressionValue(onlyOneWeekLine, "dialog.only_one_week_line");
            onlyOneWeekLine.setVisibility(View.VISIBLE);

            ImageView oneWeekSelect = (ImageView) ((BottomDialog) dialogHolder.element).findViewById(R.id.one_week_select);
            Intrinsics.checkNotNullExpressionValue(oneWeekSelect, "dialog.one_week_select");
            // The check image starts from oneWeekSelected. A tap does not change it, because the
            // sheet closes right after reporting.
            oneWeekSelect.setSelected(oneWeekSelected);

            ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.only_one_week)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActionCallback actionCallback = callback;
                            if (actionCallback != null) {
                                // With the check image shown as selected, the callback gets
                                // {R.id.only_one_week, false}; with it unselected, it gets true.
                                // The second element is therefore the state after the toggle.
                                Object[] args = new Object[2];
                                args[0] = Integer.valueOf(R.id.only_one_week);

                                ImageView oneWeekSelect = (ImageView) ((BottomDialog) dialogHolder.element).findViewById(R.id.one_week_select);
                                Intrinsics.checkNotNullExpressionValue(oneWeekSelect, "dialog.one_week_select");

                                // Pass the toggled selection state
                                args[1] = !oneWeekSelect.isSelected();
                                actionCallback.onAction(args);
                            }
                            ((BottomDialog) dialogHolder.element).dismiss();
                        }
                    }
            );
        }

        // Indices 0 to 5 match the wiring below: more select, play all, play next, add to play
        // list, add to playlist, then Close.
        final View.OnClickListener[] clickListeners = {
                // Select more
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.more_select);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Play all
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.play_all);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Play next
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.play_next);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Add to play list
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.add_play_list);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Add to playlist
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionCallback actionCallback = callback;
                        if (actionCallback != null) {
                            actionCallback.onAction(R.id.add_playlist);
                        }
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                },
                // Close
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BottomDialog) dialogHolder.element).dismiss();
                    }
                }
        };

        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.more_select)).setOnClickListener(clickListeners[0]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.play_all)).setOnClickListener(clickListeners[1]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.play_next)).setOnClickListener(clickListeners[2]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.add_play_list)).setOnClickListener(clickListeners[3]);
        ((LinearLayout) ((BottomDialog) dialogHolder.element).findViewById(R.id.add_playlist)).setOnClickListener(clickListeners[4]);
        ((TextView) ((BottomDialog) dialogHolder.element).findViewById(R.id.close)).setOnClickListener(clickListeners[5]);

        ((BottomDialog) dialogHolder.element).setCanceledOnTouchOutside(true);
        ((BottomDialog) dialogHolder.element).setCancelable(true);
        ((BottomDialog) dialogHolder.element).show();
    }

    /**
     * Shows the tag-edit sheet for musicTag. The name field holds the file name without its
     * extension, and the album and artist fields hold their current values. The sheet is built
     * once and kept in musicDetailDialog. A later call for the same activity reuses it while it is
     * still referenced and refreshes only the image and the three fields.
     */
    public final void showMusicDetailDialog(FragmentActivity activity, final MusicTagInfo musicTag, final ActionCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(musicTag, "musicTag");

        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // File extension after the last '.'
        final String substringAfterLast = StringsKt.substringAfterLast(musicTag.getName(), '.', musicTag.getName());

        // A dialog that is still referenced by this activity is reused, not rebuilt. The dismiss listener clears
        // the reference, so a sheet that has been dismissed is always rebuilt on the next call.
        if (musicDetailDialog != null && !isBoundTo(musicDetailDialog, activity)) {
            // A sheet built for another activity is dropped without being dismissed, and a new one
            // is built for this activity.
            musicDetailDialog = null;
        }
        // Listeners are attached only when the sheet is built. A reused sheet keeps the
        // MusicTagInfo, extension and callback of the call that built it, while its fields show
        // the new tag.
        if (musicDetailDialog == null) {
            musicDetailDialog = new BottomDialog(activity, R.layout.dialog_modify_music_detail, R.style.BottomDialog);

            // The extension is everything after the last dot, or the whole name when there is
            // none. For example, "Song.mp3" gives "mp3" here, and the name field shows "Song".
            musicDetailDialog.findViewById(R.id.music_detail_ok).setOnClickListener(new MusicDetailOkListener(musicTag, substringAfterLast, callback));

            musicDetailDialog.findViewById(R.id.music_detail_image_select).setOnClickListener(new MusicDetailImageSelectListener(musicTag, substringAfterLast, callback));

            musicDetailDialog.findViewById(R.id.music_detail_close).setOnClickListener(MusicDetailCloseListener.INSTANCE);

            if (musicDetailDialog != null) {
                musicDetailDialog.setCanceledOnTouchOutside(true);
            }
            if (musicDetailDialog != null) {
                musicDetailDialog.setCancelable(true);
            }
        }

        // With no album uri, the image view is left as it was; on a reused sheet that is whatever
        // picture it last showed.
        if (musicTag.getAlbumUri() != null) {
            ImageLoader.INSTANCE.loadUrlWithOptions((ImageView) musicDetailDialog.findViewById(R.id.music_detail_new_image), musicTag.getAlbumUri(), ImageLoader.INSTANCE.getSongOptions());
        }
        // Set on every call, so even a reused sheet clears the static reference however it is
        // closed.
        musicDetailDialog.setOnDismissListener(MusicDetailDismissListener.INSTANCE);

        ((EditText) musicDetailDialog.findViewById(R.id.music_detail_new_name)).setText(StringsKt.substringBeforeLast(musicTag.getName(), ".", musicTag.getName()));
        ((EditText) musicDetailDialog.findViewById(R.id.music_detail_album)).setText(musicTag.getAlbum());
        ((EditText) musicDetailDialog.findViewById(R.id.music_detail_artist)).setText(musicTag.getArtist());

        if (musicDetailDialog != null) {
            musicDetailDialog.show();
        }
    }

    /** Whether the dialog was built on activity (its context wraps that activity). */
    public static boolean isBoundTo(Dialog dialog, FragmentActivity activity) {
        // Walks the wrapper chain from the dialog's context through each base context, returning
        // true on reaching this exact activity object. Example: a theme wrapper around the
        // activity fails the first check, unwraps to the activity and returns true. A wrapper
        // around another activity unwraps to that one, then to its base, and ends false.
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper) {
            if (context == activity) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Reached when the chain ends at a context that is not a wrapper, without meeting the
        // activity.
        return false;
    }
}
