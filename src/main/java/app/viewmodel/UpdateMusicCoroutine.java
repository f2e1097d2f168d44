/*
 * Starts a tag edit for one song of GroupDetailNormalModel. When both the model's song list and
 * the song are present, it asks the activity for permission and hands the answer to
 * UpdateMusicCallback, which does the actual save; otherwise it only logs the request. The song,
 * the new tag info, the activity and the model are kept in fields so that the callback can read
 * them.
 */
package app.viewmodel;

import java.util.List;

import app.base.BaseActivity;
import com.music.player.mvvm.model.bean.MusicTagInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.util.LogUtils;
import app.media.ToastUtils;
import com.music.player.mvvm.model.db.entity.Music;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

@DebugMetadata(c = "com.music.player.ui.viewmodel.GroupDetailNormalModel$updateMusic$1", f = "GroupDetailNormalModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateMusicCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity editor;
    public final MusicTagInfo request;
    public final Music music;
    public final GroupDetailNormalModel model;

    public UpdateMusicCoroutine(GroupDetailNormalModel groupDetailNormalModel, Music music2, MusicTagInfo musicEditState, BaseActivity baseActivity, Continuation continuation) {
        super(2, continuation);
        this.model = groupDetailNormalModel;
        this.music = music2;
        this.request = musicEditState;
        this.editor = baseActivity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UpdateMusicCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure result, before any work is done.
        ResultKt.throwOnFailure(obj);
        List<Music> list = model.getMusicLiveData().getValue();
        if (list != null && music != null) {
            // An exception from requestPermission is printed and shown as the edit-failed toast
            // instead of ending the coroutine.
            try {
                editor.requestPermission(new UpdateMusicCallback(this, list));
            } catch (Exception exception) {
                exception.printStackTrace();
                ToastUtils.showToast(R.string.str_failed_to_edit_label);
            }
            return Unit.INSTANCE;
        }
        LogUtils.logInfo("updateMusic", request);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new UpdateMusicCoroutine(model, music, request, editor, completion);
    }
}
