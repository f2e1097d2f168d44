/*
 * Copies the edited name, album and artist from the shared music-detail sheet into the bound
 * MusicTagInfo, then calls the callback with code 2 and leaves the sheet open. It reads the sheet
 * through MusicDialogs.musicDetailDialog, so it may only run while that reference is set. The
 * extension given at construction is appended back onto the typed name.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import com.music.player.mvvm.model.bean.MusicTagInfo;

public final class MusicDetailImageSelectListener implements View.OnClickListener {
    public final MusicTagInfo musicTag;
    public final String extension;
    public final ActionCallback callback;

    public MusicDetailImageSelectListener(MusicTagInfo musicTag, String extension, ActionCallback callback) {
        this.musicTag = musicTag;
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View view) {
        MusicTagInfo nameTarget = musicTag;
        Dialog dialog = MusicDialogs.musicDetailDialog;
        // Throws if the shared reference has been cleared, for example when a click arrives after
        // the sheet was dismissed.
        Intrinsics.checkNotNull(dialog);
        EditText nameInput = (EditText) dialog.findViewById(R.id.music_detail_new_name);
        Intrinsics.checkNotNullExpressionValue(nameInput, "dialogMusicTag!!.music_detail_new_name");
        // The extension goes back on after a dot: a typed "Intro" with extension "mp3" becomes
        // "Intro.mp3".
        String newName = nameInput.getText().toString() + '.' + extension;
        Objects.requireNonNull(nameTarget);
        Intrinsics.checkNotNullParameter(newName, "<set-?>");
        nameTarget.setName(newName);
        MusicTagInfo albumTarget = musicTag;
        Dialog albumDialog = MusicDialogs.musicDetailDialog;
        Intrinsics.checkNotNull(albumDialog);
        EditText albumInput = (EditText) albumDialog.findViewById(R.id.music_detail_album);
        Intrinsics.checkNotNullExpressionValue(albumInput, "dialogMusicTag!!.music_detail_album");
        String album = albumInput.getText().toString();
        Objects.requireNonNull(albumTarget);
        Intrinsics.checkNotNullParameter(album, "<set-?>");
        albumTarget.setAlbum(album);
        MusicTagInfo artistTarget = musicTag;
        Dialog artistDialog = MusicDialogs.musicDetailDialog;
        Intrinsics.checkNotNull(artistDialog);
        EditText artistInput = (EditText) artistDialog.findViewById(R.id.music_detail_artist);
        Intrinsics.checkNotNullExpressionValue(artistInput, "dialogMusicTag!!.music_detail_artist");
        String artist = artistInput.getText().toString();
        Objects.requireNonNull(artistTarget);
        Intrinsics.checkNotNullParameter(artist, "<set-?>");
        artistTarget.setArtist(artist);
        // Unlike the OK listener, this one neither dismisses nor clears the sheet, so the callback
        // runs with the sheet still showing.
        ActionCallback actionCallback = callback;
        if (actionCallback != null) {
            actionCallback.onAction(2, musicTag);
        }
    }

}
