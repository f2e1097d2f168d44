/*
 * Handles the Boolean answer from the permission request made in UpdateMusicCoroutine. On true, it
 * updates the media info and then saves the tags; if the save works, it starts
 * MusicTagUpdateCoroutine in the view model's scope. On false, or after a failed save, it shows
 * the edit-failed toast.
 */
package app.viewmodel;

import java.util.List;

import app.media.MusicTagEditor;
import app.media.MediaStoreHelper;
import app.media.ToastUtils;
import androidx.lifecycle.ViewModelKt;
import app.coroutine.CoroutineLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class UpdateMusicCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final List list;
    public final UpdateMusicCoroutine outer;

    public UpdateMusicCallback(UpdateMusicCoroutine musicCoroutine, List list) {
        super(1);
        this.outer = musicCoroutine;
        this.list = list;
    }

    @Override
    public Unit invoke(Boolean bool) {
        if (bool.booleanValue()) {
            // This step runs before the save, and it runs whether or not the save then succeeds.
            MediaStoreHelper.INSTANCE.updateMediaInfo(outer.editor, outer.music, outer.request);
            if (!MusicTagEditor.INSTANCE.saveMusicInfo(outer.editor, outer.music, outer.request)) {
                ToastUtils.showToast(R.string.str_failed_to_edit_label);
            } else {
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(outer.model), null, null, new MusicTagUpdateCoroutine(this), 3, null);
            }
        } else {
            ToastUtils.showToast(R.string.str_failed_to_edit_label);
        }
        return Unit.INSTANCE;
    }
}
