/*
 * Runs as a coroutine body that deletes one track after the user grants a permission.
 * invokeSuspend first checks that both the model's musicLiveData.d() and the track are non-null,
 * then asks the activity to request permission and hands it a DeleteCallback. Given true, that
 * callback removes the track's content-resolver entry and its file on disk, logs the outcome and
 * launches DeleteMusicTask in the model's viewModelScope; given false, it shows the
 * deletion-failed toast. The model, track and activity are fixed in the constructor and copied
 * into each new instance made by create or invoke.
 */
package app.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.base.BaseActivity;
import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineScope;
import app.media.FileUtils;
import app.util.LogUtils;
import app.media.ToastUtils;

import coroutines.CoroutineBase;
import coroutines.DebugMetadata;

import com.music.player.mvvm.model.db.entity.Music;

import functions.Function1;
import functions.Function2;

import lambdas.Lambda;

import checks.Intrinsics;

import results.CoroutineUtils;

import core.Unit;

import scopes.CoroutineScopeProvider;

import continuations.Continuation;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import java.io.File;

@DebugMetadata(c = "com.music.player.ui.viewmodel.GroupDetailNormalModel$deleteMusic$1", f = "GroupDetailNormalModel.kt", l = {}, m = "invokeSuspend")
public final class GroupDetailDeleteMusic extends CoroutineBase implements Function2 {
    public final GroupDetailNormalModel groupDetailNormalModel;
    // The activity has two roles: it receives the permission request and, inside DeleteCallback,
    // acts as the Context whose ContentResolver performs the delete.
    public final BaseActivity callback;
    public final Music music;

    public GroupDetailDeleteMusic(GroupDetailNormalModel groupDetailNormalModel, Music music, BaseActivity baseActivity, Continuation continuation) {
        super(2, continuation);
        this.groupDetailNormalModel = groupDetailNormalModel;
        this.music = music;
        this.callback = baseActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (Continuation<Unit>) (Continuation) new GroupDetailDeleteMusic(this.groupDetailNormalModel, this.music, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Unlike the ordering tasks, this returns whatever invokeSuspend returns, which is
        // Unit.INSTANCE on every path shown.
        return new GroupDetailDeleteMusic(groupDetailNormalModel, music, callback, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // If either is null the body does nothing: there is no permission prompt and no toast.
        if (groupDetailNormalModel.musicLiveData.d() == null || music == null) {
            return Unit.INSTANCE;
        }
        try {
            // Only exceptions thrown while requestPermission runs reach this catch, and they get
            // the same deletion-failed toast as a refused permission.
            callback.requestPermission(new DeleteCallback());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.str_failed_deletion_failed);
        }
        return Unit.INSTANCE;
    }

    final class DeleteCallback extends Lambda implements Function1 {
        DeleteCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            if ((Boolean) obj) {
                Context context = GroupDetailDeleteMusic.this.callback;
                Music deletedMusic = GroupDetailDeleteMusic.this.music;
                Intrinsics.checkNotNullParameter(context, "context");
                if (deletedMusic != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "context.getContentResolver()");
                    // The row count from delete is used only by the log call below; the file
                    // removal that follows runs whatever that count is, even 0.
                    int deleted = contentResolver.delete(Uri.parse(deletedMusic.uri), null, null);

                    File f = FileUtils.newFile(deletedMusic.path);
                    // These checks skip a null result, a missing path or a folder without any
                    // message, and the boolean from File.delete is not checked.
                    if (f != null && f.exists() && !f.isDirectory()) {
                        f.delete();
                    }
                    LogUtils.logInfo("file_delete", deleted, deletedMusic);
                }
                CoroutineScope viewModelScope = CoroutineScopeProvider.getViewModelScope(groupDetailNormalModel);
                // The launch happens on every granted path, even when the track is null, and runs
                // after both deletions have been attempted.
                CoroutineLauncher.launch(viewModelScope, null, null, new DeleteMusicTask(this, null), 3, null);
            } else {
                ToastUtils.show(R.string.str_failed_deletion_failed);
            }
            return Unit.INSTANCE;
        }
    }
}
