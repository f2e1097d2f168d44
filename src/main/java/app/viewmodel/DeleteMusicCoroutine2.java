/*
 * Deletes one Music item after a permission request made through the BaseActivity. invokeSuspend
 * returns at once when music is null; otherwise it asks for permission with PermissionCallback,
 * and if that request throws, the failure toast is shown. When permission is granted, the callback
 * removes the media store row and the file, logs the result, then passes a MusicDeleteAction to
 * qd.f_2.f with the view model. When permission is refused, it shows the same failure toast.
 */
package app.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.base.BaseActivity;
import app.media.FileUtils;
import app.util.LogUtils;
import app.media.ToastUtils;
import com.music.player.mvvm.model.db.entity.Music;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import java.io.File;

@bd.e_2(c = "com.music.player.ui.viewmodel.MusicViewModel$deleteMusic$1", f = "MusicViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteMusicCoroutine2 extends bd.h_2 implements gd.p_2 {
    public final MusicViewModel viewModel;
    public final Music music;
    public final BaseActivity context;
    public DeleteMusicCoroutine2(MusicViewModel musicViewModel, Music music, BaseActivity baseActivity, zc.d_2 continuation) {
        super(2, continuation);
        viewModel = musicViewModel;
        this.music = music;
        this.context = baseActivity;
    }

    @Override
    public final zc.d_2<wc.k_2> create(Object obj, zc.d_2<?> continuation) {
        a4.p_2.e(continuation, "completion");
        return (zc.d_2<wc.k_2>) (zc.d_2) new DeleteMusicCoroutine2(viewModel, music, context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteMusicCoroutine2) create(obj, (zc.d_2) obj2)).invokeSuspend(wc.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u4.j_2.x(result);
        if (music == null) {
            return wc.k_2.a;
        }
        try {
            context.requestPermission(new PermissionCallback());
        } catch (Exception exp) {
            exp.printStackTrace();
            ToastUtils.show(R.string.str_failed_deletion_failed);
        }
        return wc.k_2.a;
    }

    // Receives the permission result as a Boolean and works on the outer coroutine's context and
    // music fields.
    private class PermissionCallback extends hd.j_2 implements gd.l_2 {
        PermissionCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object result) {
            if (((Boolean) result).booleanValue()) {
                Context appContext = DeleteMusicCoroutine2.this.context;
                Music deletedMusic = music;
                if (deletedMusic != null) {
                    // Remove the media store entry first, then the file on disk
                    ContentResolver contentResolver = appContext.getContentResolver();
                    // deleted is the row count ContentResolver.delete reports, 0 when no row
                    // matched the uri. It is only logged, and the file step below runs either way.
                    int deleted = contentResolver.delete(Uri.parse(deletedMusic.uri), null, null);
                    File file = FileUtils.newFile(deletedMusic.path);
                    // Only an existing regular file is removed, so a missing path or a directory
                    // is left alone.
                    if (file != null && file.exists() && !file.isDirectory()) {
                        file.delete();
                    }
                    LogUtils.log("file_delete", deleted, deletedMusic);
                }
                // MusicDeleteAction is handed on after every granted request, whatever the delete
                // steps returned.
                qd.f_2.f(
                        yb.d_2.c(viewModel),
                        null,
                        null,
                        new MusicDeleteAction(this, null),
                        3, null
                );
            } else {
                ToastUtils.show(R.string.str_failed_deletion_failed);
            }
            return wc.k_2.a;
        }
    }
}
