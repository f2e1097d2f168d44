/*
 * A deferred task that opens the keyboard on the search_content field of
 * MusicDialogs.secondaryDialog and selects all of that field's text.
 */
package app.ads2;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import app.media.KeyboardUtils;
import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class FocusSearchRunnable implements Runnable {

    public final FragmentActivity activity;

    @Override
    public final void run() {
        // Runs only if the dialog still exists and the activity is neither finishing nor
        // destroyed, because the task may run after either has gone away.
        if (MusicDialogs.secondaryDialog != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentActivity activity = this.activity;
            Dialog dialog = MusicDialogs.secondaryDialog;
            Intrinsics.checkNotNull(dialog);
            EditText search_content = (EditText) dialog.findViewById(R.id.search_content);
            Intrinsics.checkNotNullExpressionValue(search_content, "dialog!!.search_content");
            KeyboardUtils.showKeyboard(activity, search_content);

            // The static field is read again before each step, and each read is checked for null.
            Dialog dialog2 = MusicDialogs.secondaryDialog;
            Intrinsics.checkNotNull(dialog2);
            ((EditText) dialog2.findViewById(R.id.search_content)).setSelectAllOnFocus(true);

            Dialog dialog3 = MusicDialogs.secondaryDialog;
            Intrinsics.checkNotNull(dialog3);
            ((EditText) dialog3.findViewById(R.id.search_content)).selectAll();
        }
    }

    public FocusSearchRunnable(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }
}
