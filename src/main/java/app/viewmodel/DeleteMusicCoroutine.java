/*
 * Runs the delete-track step of the folder screen in a single pass with no suspension points. It
 * asks the hosting activity for permission and hands it a callback. On a grant, the callback
 * removes the track's content-resolver row, deletes the file on disk when that path is a regular
 * file, and logs the row count. It then launches deleteMusicCoroutine in the view model's scope.
 * On a denial, or on an exception while the request is made, it shows the deletion-failed toast.
 * invoke and create both rebuild an instance from the three captured fields.
 */
package app.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;

import app.base.BaseActivity;
import androidx.lifecycle.ViewModelKt;
import app.media.FileUtils;
import app.util.LogUtils;
import app.media.ToastUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

@DebugMetadata(
        c = "com.music.player.ui.viewmodel.FolderViewModel$deleteMusic$1",
        f = "FolderViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DeleteMusicCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // These three fields are the captured arguments, and invoke and create copy them into every
    // new instance.
    public final FolderViewModel viewModel;
    public final Music music;
    public final BaseActivity context;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (new DeleteMusicCoroutine(this.viewModel, this.music, this.context, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object param) {
        // Rethrows if the resume result carries a failure, so a failed resume never reaches the
        // permission request.
        ResultKt.throwOnFailure(param);

        try {
            // With no track, the coroutine returns at once: no permission request, no toast and no
            // follow-up launch.
            if (music == null) {
                return Unit.INSTANCE;
            }

            // Called by the activity with a Boolean grant flag: true deletes and launches the
            // follow-up, false only shows the failure toast.
            final class PermissionResultCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object param) {
                    if ((Boolean) param) {
                       Context context = DeleteMusicCoroutine.this.context;
                       Music music = DeleteMusicCoroutine.this.music;
                       Intrinsics.checkNotNullParameter(context, "context");
                       if(music != null) {
                          ContentResolver resolver = context.getContentResolver();
                          Intrinsics.checkNotNullExpressionValue(resolver, "context.getContentResolver()");
                          // Returns the number of rows removed, for example 0 when no row matches
                          // the parsed uri; the count is only logged, not checked.
                          int deleted = resolver.delete(Uri.parse(music.getUri()), null, null);
                          File file = FileUtils.newFile(music.getPath());
                          // The delete runs only if the path exists and is not a directory, and
                          // its boolean result is ignored.
                          if(file != null && file.exists() && !file.isDirectory()) {
                             file.delete();
                          }

                          LogUtils.logInfo("file_delete", deleted, music);
                       }

                       CoroutineScope scope = ViewModelKt.getViewModelScope(DeleteMusicCoroutine.this.viewModel);
                       // The follow-up receives the same view model, track and activity; the
                       // lambda ignores its scope argument and passes only its continuation.
                       Function2<CoroutineScope, Continuation<? super Unit>, Object> deleteAction = (s, cont) -> FolderViewModelDeleteMusicCoroutineKt.deleteMusicCoroutine(DeleteMusicCoroutine.this.viewModel, music, DeleteMusicCoroutine.this.context, cont);
                       // Runs in viewModelScope with an empty extra context and default start, so
                       // it begins once the callback has finished the file work.
                       BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, deleteAction);
                    } else {
                          ToastUtils.showToast(R.string.str_failed_deletion_failed);
                    }

                    return Unit.INSTANCE;
                }

                public PermissionResultCallback() {
                    super(1);
                }
            }

            // When the callback fires is decided by the activity; this coroutine returns Unit
            // right after making the request.
            this.context.requestPermission(new PermissionResultCallback());
        } catch (Exception exception) {
            // An exception gets the same toast as a denied permission, after its stack trace is
            // printed.
            exception.printStackTrace();
            ToastUtils.showToast(R.string.str_failed_deletion_failed);
        }

        return Unit.INSTANCE;
    }

    public DeleteMusicCoroutine(FolderViewModel viewModel, Music music, BaseActivity context, Continuation completion) {
        // Arity 2 matches Function2, which takes the scope and the continuation.
        super(2, completion);
        this.viewModel = viewModel;
        this.music = music;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Continuation continuation = completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        FolderViewModel folderViewModel = this.viewModel;
        Music target = this.music;
        BaseActivity host = this.context;
        return new DeleteMusicCoroutine(folderViewModel, target, host, continuation);
    }
}
