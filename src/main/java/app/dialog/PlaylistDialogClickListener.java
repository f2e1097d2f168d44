/*
 * Serves two dialogs through one click listener. Kinds 0 and 1 confirm a new-playlist form: they
 * copy the text field into an AddNewPlaylist, fall back to a default name when the text is empty,
 * report 0 or 1 with the data to an optional SelectionCallback, and dismiss the form. Kind 2, set
 * by its own constructor, logs an event, cancels a pending Timer, shows a non-cancelable loading
 * dialog and starts a BillingManager purchase with a DownloadDialogCallback. The untyped fields
 * are cast back in onClick according to kind.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AdRevenueTracker;
import app.billing.ui.BillingManager;
import app.billing.ui.ProductIds;
import app.ui.binding.EditFieldBinding;
import app.ui.binding.LoadingDialogBinding;
import kotlin.jvm.internal.Intrinsics;
import com.music.player.mvvm.model.bean.AddNewPlaylist;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Timer;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlaylistDialogClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * Holds an AddNewPlaylist for kinds 0 and 1 and an AppCompatActivity for kind 2; the other
     * Object fields are likewise reused with different types per kind, so a kind that does not
     * match its constructor fails with ClassCastException in onClick.
     */
    public final Object payload;
    public final Object firstArg;
    public final Object secondArg;
    public final Object callback;
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 and 1 reaches the purchase path; the five-argument constructor
        // gets there by fixing kind to 2.
        switch (this.kind) {
            case 0:
                PlaylistDialogClickListener.confirmWithFirstAction(
                        (AddNewPlaylist) payload, (EditFieldBinding) firstArg, (String) secondArg, (SelectionCallback) callback, (StyledDialog) dialog
                );
                break;
            case 1:
                PlaylistDialogClickListener.confirmWithSecondAction(
                        (AddNewPlaylist) payload, (EditFieldBinding) firstArg, (String) secondArg, (SelectionCallback) callback, (StyledDialog) dialog
                );
                break;
            default:
                PlaylistDialogClickListener.chooseUnlimitedDownload(
                        (AppCompatActivity) payload, (ObjectRef) firstArg, (ObjectRef) secondArg, (Runnable) callback, (Dialog) dialog
                );
        }
    }

    /**
     * Same steps as confirmWithFirstAction except that it reports 1 instead of 0, which lets one
     * callback tell the two confirm buttons apart.
     */
    private static void confirmWithSecondAction(AddNewPlaylist data, EditFieldBinding binding, String playlistDefaultName, SelectionCallback callback, StyledDialog newPlaylistDialog) {
        Intrinsics.checkNotNullParameter(data, "$data");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(playlistDefaultName, "$playlistDefaultName");
        Intrinsics.checkNotNullParameter(newPlaylistDialog, "$newPlaylistDialog");
        // Overwrites any name already in data with the field text, even when that text turns out
        // empty.
        data.setName(binding.input.getText().toString());
        String name = data.getName();
        boolean isEmpty;
        // Only a zero-length name counts as empty: "" becomes playlistDefaultName, while a name of
        // spaces such as "  " is kept as typed.
        if (name != null && name.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (isEmpty) {
            data.setName(playlistDefaultName);
        }

        // callback may be null; the default name is still applied and the form still dismissed.
        if (callback != null) {
            callback.onSelected(Integer.valueOf(1), data);
        }

        newPlaylistDialog.dismiss();
    }

    private static void chooseUnlimitedDownload(AppCompatActivity activity,
                                                ObjectRef skuDetailFirst,
                                                ObjectRef timer,
                                                Runnable runnable,
                                                Dialog dialog) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(skuDetailFirst, "$skuDetailFirst");
        Intrinsics.checkNotNullParameter(timer, "$timer");
        Intrinsics.checkNotNullParameter(runnable, "$runnable");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        AdRevenueTracker.getInstance(activity).logEvent("音乐下载激励广告弹窗选择无限下载", "音乐下载激励广告弹窗选择无限下载");
        // With no value in skuDetailFirst.element the rest is skipped and neither dialog is
        // touched; only the analytics event has been logged.
        if (skuDetailFirst.element != null) {
            // A Timer held in timer.element is cancelled before the purchase starts. A null one is
            // skipped.
            Timer pendingTimer = (Timer) timer.element;
            if (pendingTimer != null) {
                pendingTimer.cancel();
            }

            LoadingDialogBinding loadingBinding = LoadingDialogBinding.inflate(activity.getLayoutInflater());
            Dialog loadingDialog = new Dialog(activity, R.style.video_loading_dialog_style);
            loadingDialog.setContentView(loadingBinding.rootView);
            // Not cancelable, so the back key cannot close it; it closes only through a dismiss
            // call in code.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            (new Handler(Looper.getMainLooper()))
                    .postDelayed(new DialogDismissTask(activity, loadingDialog, 0), 10000L);
            // Registered after show() but before any dismiss can run on this thread, so the
            // listener is still in place when the dialog closes.
            loadingDialog.setOnDismissListener(new SheetDismissListener(activity, timer, runnable));
            // Passes ProductIds.permanentMember9Alt and a DownloadDialogCallback holding both
            // dialogs, the timer reference and the runnable.
            BillingManager.getInstance().purchase(activity, ProductIds.permanentMember9Alt, new DownloadDialogCallback(loadingDialog, dialog, activity, timer, runnable));
        }

    }

    private static void confirmWithFirstAction(AddNewPlaylist data, EditFieldBinding binding, String playlistDefaultName, SelectionCallback callback, StyledDialog newPlaylistDialog) {
        Intrinsics.checkNotNullParameter(data, "$data");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(playlistDefaultName, "$playlistDefaultName");
        Intrinsics.checkNotNullParameter(newPlaylistDialog, "$newPlaylistDialog");
        data.setName(binding.input.getText().toString());
        String name = data.getName();
        boolean isEmpty;
        if (name != null && name.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (isEmpty) {
            data.setName(playlistDefaultName);
        }

        if (callback != null) {
            // 0 marks this confirm button; the other confirm path reports 1.
            callback.onSelected(Integer.valueOf(0), data);
        }

        newPlaylistDialog.dismiss();
    }

    /**
     * Used for the form-confirm kinds 0 and 1, with the kind supplied by the caller.
     */
    public PlaylistDialogClickListener(AddNewPlaylist data, EditFieldBinding binding, String playlistDefaultName, SelectionCallback callback, StyledDialog newPlaylistDialog, int kind) {
        this.kind = kind;
        this.payload = data;
        this.firstArg = binding;
        this.secondArg = playlistDefaultName;
        this.callback =
                callback;
        this.dialog = newPlaylistDialog;
    }

    /**
     * Fixes kind to 2, so an instance built here always leads to chooseUnlimitedDownload.
     */
    public PlaylistDialogClickListener(AppCompatActivity activity, ObjectRef skuDetailFirst, ObjectRef timer, Runnable runnable, Dialog dialog) {
        this.kind = 2;
        this.payload = activity;
        this.firstArg = skuDetailFirst;
        this.secondArg = timer;
        this.callback = runnable;
        this.dialog = dialog;
    }
}
