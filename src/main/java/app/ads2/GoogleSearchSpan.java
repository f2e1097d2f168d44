/*
 * Clickable text span that reads the keyword typed into the search_content field of
 * MusicDialogs.secondaryDialog. It hands the keyword to an optional callback under the
 * google_search_tip id and then closes that dialog.
 */
package app.ads2;

import android.app.Dialog;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class GoogleSearchSpan extends ClickableSpan {
    public final ActionCallback $listener;

    public GoogleSearchSpan(ActionCallback actionCallback) {
        this.$listener = actionCallback;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // Read from the shared static at click time; if no secondary dialog is set, checkNotNull
        // throws before any search is reported.
        Dialog secondaryDialog = MusicDialogs.secondaryDialog;
        Intrinsics.checkNotNull(secondaryDialog);
        EditText searchContent = (EditText) secondaryDialog.findViewById(R.id.search_content);
        Intrinsics.checkNotNullExpressionValue(searchContent, "dialog!!.search_content");
        String searchKeyword = searchContent.getText().toString();
        ActionCallback actionCallback = this.$listener;
        if (actionCallback != null) {
            actionCallback.onAction(R.id.google_search_tip, searchKeyword);
        }
        Dialog secondaryDialog2 = MusicDialogs.secondaryDialog;
        Intrinsics.checkNotNull(secondaryDialog2);
        secondaryDialog2.dismiss();
    }
}
