package app.viewmodel;

import java.util.List;

import app.base.BaseActivity;
import app.model.MusicEditState;
import app.util.LogUtils;
import app.media.ToastUtils;
import com.music.player.mvvm.model.db.entity.Music;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Asks the editor activity for permission, then writes the edit through UpdateMusicCallback. Needs
 * both a loaded music list and a target music.
 */
@bd.e_2(c = "com.music.player.ui.viewmodel.GroupDetailNormalModel$updateMusic$1", f = "GroupDetailNormalModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateMusicCoroutine extends bd.h_2 implements gd.p_2 {
    public final BaseActivity editor;
    public final MusicEditState request;
    public final Music music;
    public final GroupDetailNormalModel model;

    public UpdateMusicCoroutine(GroupDetailNormalModel groupDetailNormalModel, Music music2, MusicEditState musicEditState, BaseActivity baseActivity, zc.d_2 continuation) {
        super(2, continuation);
        this.model = groupDetailNormalModel;
        this.music = music2;
        this.request = musicEditState;
        this.editor = baseActivity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Goes through create, so each call runs on a fresh instance with the given completion.
        return ((UpdateMusicCoroutine) (Object) create(p1, (zc.d_2) p2)).invokeSuspend(wc.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.j_2.x(obj);
        List<Music> list = model.musicLiveData.d();
        // Without a loaded list or a music there is nothing to edit, and the request is only
        // logged.
        if (list != null && music != null) {
            // A failure while requesting permission is shown as an edit failure instead of being
            // propagated.
            try {
                editor.requestPermission(new UpdateMusicCallback(this, list));
            } catch (Exception exception) {
                exception.printStackTrace();
                ToastUtils.showToast(R.string.str_failed_to_edit_label);
            }
            return wc.k_2.a;
        }
        LogUtils.logInfo("updateMusic", request);
        return wc.k_2.a;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> completion) {
        a4.p_2.e(completion, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new UpdateMusicCoroutine(model, music, request, editor, completion);
    }
}
