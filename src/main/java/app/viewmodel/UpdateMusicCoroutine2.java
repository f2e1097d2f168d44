/*
 * Handles a tag edit for one Music. If the track is null, it only logs; otherwise it asks the
 * PermissionActivity for a permission and passes a callback. When permission is granted, the
 * callback updates the media information, then saves the tags. On success it launches
 * UpdateMusicTagsTask in the view model's scope; on failure, or if permission is denied, it shows
 * the edit-failed message. The view model, track, edit state and activity are captured once and
 * shared with the inner callback through the outer instance.
 */
package app.viewmodel;

import base.PermissionActivity;
import com.music.player.mvvm.model.db.entity.Music;
import continuation.Continuation;
import core.Unit;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import functions.Function1;
import functions.Function2;
import internal.Lambda;
import app.coroutine.CoroutineLauncher;
import model.MusicEditState;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import result.CoroutineUtils;
import scope.CoroutineScopeProvider;
import app.media.MusicTagEditor;
import app.util.LogUtils;
import app.media.MediaStoreHelper;
import app.media.ToastUtils;

@DebugMetadata(
   c = "com.music.player.ui.viewmodel.FolderViewModel$updateMusic$1",
   f = "FolderViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UpdateMusicCoroutine2 extends CoroutineBase implements Function2 {
   public final FolderViewModel viewModel;
   public final Music music;
   // Despite its name, this holds the MusicEditState with the new values; it is logged when music
   // is null and passed to both write steps.
   public final MusicEditState folderRepository;
   // Despite its name, this is the PermissionActivity that receives the permission request and is
   // passed to both write steps.
   public final PermissionActivity playlistRepository;

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);

      try {
         // A null track stops the run here: no permission is requested and no message is shown.
         if (this.music == null) {
            LogUtils.logInfo("updateMusic music empty", this.folderRepository);
         } else {
            this.playlistRepository.requestPermission(new EditPermissionCallback());
         }
      } catch (Exception exception) {
         exception.printStackTrace();
         ToastUtils.showToast(R.string.str_failed_to_edit_label);
      }

      return Unit.INSTANCE;
   }

   public UpdateMusicCoroutine2(FolderViewModel viewModel, Music music, MusicEditState folderRepository, PermissionActivity playlistRepository, final Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.music = music;
      this.folderRepository = folderRepository;
      this.playlistRepository = playlistRepository;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      // Every launch gets its own instance, while the captured view model, track, edit state and
      // activity are shared by reference.
      return (Continuation)(new UpdateMusicCoroutine2(this.viewModel, this.music, this.folderRepository, this.playlistRepository, completion));
   }

   @Override
   public final Object invoke(final Object value, final Object completion) {
      return ((UpdateMusicCoroutine2)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Receives the permission result and writes the edited tags when it is granted
   public final class EditPermissionCallback extends Lambda implements Function1 {
      /**
       * The 1 matches the single argument that invoke takes.
       */
      public EditPermissionCallback() {
         super(1);
      }

      @Override
      public Object invoke(Object granted) {
         // The argument is cast and unboxed, so it must be a non-null Boolean; a null would throw
         // here.
         if ((Boolean)granted) {
            // This call always runs first once permission is granted, whatever the result of
            // saveMusicInfo.
            MediaStoreHelper.INSTANCE.updateMediaInfo(UpdateMusicCoroutine2.this.playlistRepository, UpdateMusicCoroutine2.this.music, UpdateMusicCoroutine2.this.folderRepository);
            MusicTagEditor tagWriter = MusicTagEditor.INSTANCE;
            PermissionActivity activity = UpdateMusicCoroutine2.this.playlistRepository;
            Music editedMusic = UpdateMusicCoroutine2.this.music;
            MusicEditState editState = UpdateMusicCoroutine2.this.folderRepository;
            // A false result means the tags were not saved, and the task that follows is then not
            // launched.
            if (!tagWriter.saveMusicInfo(activity, editedMusic, editState)) {
               ToastUtils.showToast(R.string.str_failed_to_edit_label);
            } else {
               // The task runs in the view model's own scope and receives this callback instance.
               CoroutineLauncher.launch(CoroutineScopeProvider.getScope(UpdateMusicCoroutine2.this.viewModel), null, null, new UpdateMusicTagsTask(this, null), 3, null);
            }
         } else {
            // Denial shows the same message as a failed save, so the user cannot tell the two
            // apart.
            ToastUtils.showToast(R.string.str_failed_to_edit_label);
         }

         return Unit.INSTANCE;
      }
   }
}
