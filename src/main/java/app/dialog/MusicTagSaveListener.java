/*
 * Click handler for the music tag edit dialog that copies the form's three text inputs into a
 * MusicTagInfo and hands it to a SelectionCallback. The form is read from the static
 * DialogHelper.musicDetailBinding, not from the clicked view. The dialog is likewise reached
 * through DialogHelper.musicDetailDialog, so the code that shows the dialog must set both before
 * any click. The tag object is changed in place, and that same instance is passed to the callback.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.ui.binding.EditFormBinding;
import com.music.player.mvvm.model.bean.MusicTagInfo;

public final class MusicTagSaveListener implements View.OnClickListener {
    /* 0 reports the tag with code 1 and closes the dialog; any other value reports code 2. */
    public final int action;
    /**
     * Tag object that is overwritten with the edited values on each click; any other holder of
     * this reference sees the changes.
     */
    public final MusicTagInfo $musicTag;
    /**
     * File extension that is appended after a dot to the edited name.
     */
    public final String $extTag;
    /**
     * May be null; the edits are then still written into the tag, but nobody is notified.
     */
    public final SelectionCallback $callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                MusicTagInfo musicTagInfo = this.$musicTag;
                String extTag = this.$extTag;
                SelectionCallback selectionCallback = this.$callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicTagInfo, "$musicTag");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(extTag, "$extTag");
                // DialogHelper.musicDetailBinding must still be set when the button is clicked,
                // or reading the fields fails.
                EditFormBinding editFormBinding = DialogHelper.musicDetailBinding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editFormBinding);
                // The name is the first input's text plus a dot plus the extension. For example,
                // text "song" with extension "mp3" gives "song.mp3".
                musicTagInfo.setName(editFormBinding.phoneInput.getText() + "." + extTag);
                EditFormBinding editFormBinding2 = DialogHelper.musicDetailBinding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editFormBinding2);
                musicTagInfo.setAlbum(editFormBinding2.nameInput.getText().toString());
                EditFormBinding editFormBinding3 = DialogHelper.musicDetailBinding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editFormBinding3);
                musicTagInfo.setArtist(editFormBinding3.emailInput.getText().toString());
                if (selectionCallback != null) {
                    selectionCallback.onSelected(1, musicTagInfo);
                }
                Dialog dialog = DialogHelper.musicDetailDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Clearing the static reference after dismissing means a second click on this
                // button finds null and skips the dismiss.
                DialogHelper.musicDetailDialog = null;
                return;
            }
            default: {
                MusicTagInfo musicTagInfo = this.$musicTag;
                String extTag = this.$extTag;
                SelectionCallback selectionCallback = this.$callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicTagInfo, "$musicTag");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(extTag, "$extTag");
                EditFormBinding editFormBinding = DialogHelper.musicDetailBinding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editFormBinding);
                musicTagInfo.setName(editFormBinding.phoneInput.getText() + "." + extTag);
                EditFormBinding editFormBinding2 = DialogHelper.musicDetailBinding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editFormBinding2);
                musicTagInfo.setAlbum(editFormBinding2.nameInput.getText().toString());
                EditFormBinding editFormBinding3 = DialogHelper.musicDetailBinding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editFormBinding3);
                musicTagInfo.setArtist(editFormBinding3.emailInput.getText().toString());
                if (selectionCallback != null) {
                    selectionCallback.onSelected(2, musicTagInfo);
                }
                // This branch leaves the dialog open and leaves DialogHelper.musicDetailDialog
                // set.
                return;
            }
        }
    }

    public MusicTagSaveListener(MusicTagInfo musicTagInfo, String extTag, SelectionCallback selectionCallback, int action) {
        this.action = action;
        this.$musicTag = musicTagInfo;
        this.$extTag = extTag;
        this.$callback = selectionCallback;
    }
}
