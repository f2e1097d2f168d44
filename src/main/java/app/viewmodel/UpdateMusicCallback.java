package app.viewmodel;

import java.util.List;

import app.media.MusicTagEditor;
import app.media.MediaStoreHelper;
import app.media.ToastUtils;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Receives the permission result; false shows the edit-failed toast.
 */
public final class UpdateMusicCallback extends hd.j_2 implements gd.l_2 {
    public final List list;
    public final UpdateMusicCoroutine outer;

    public UpdateMusicCallback(UpdateMusicCoroutine musicCoroutine, List list) {
        super(1);
        this.outer = musicCoroutine;
        this.list = list;
    }

    @Override
    public Object invoke(Object bool) {
        if (((Boolean) bool).booleanValue()) {
            // The media store is updated before the tag write and is not reverted if the write
            // fails.
            MediaStoreHelper.INSTANCE.updateMediaInfo(outer.editor, outer.music, outer.request);
            if (!MusicTagEditor.INSTANCE.saveMusicInfo(outer.editor, outer.music, outer.request)) {
                ToastUtils.showToast(R.string.str_failed_to_edit_label);
            } else {
                // The follow-up runs in the model's scope, and only after a successful tag write.
                qd.f_2.f(yb.d_2.c(outer.model), null, null, new MusicTagUpdateCoroutine(this, null), 3, null);
            }
        } else {
            ToastUtils.showToast(R.string.str_failed_to_edit_label);
        }
        return wc.k_2.a;
    }
}
