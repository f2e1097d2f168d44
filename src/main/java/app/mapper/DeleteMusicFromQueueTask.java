/*
 * Removes one track, by id, from the play queue, and moves playback off it first when it is the
 * current track. In that case its play state is reset and the service is asked for the next id.
 * When there is no next id, or the next id equals the removed one, the player stops, the current
 * track is cleared and the notification is refreshed; any other id becomes the new current track.
 * On every path the queue view model, created on first use in ViewModelHolder, then drops the id.
 */
package app.mapper;

import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.viewmodel.PlayQueueViewModel;
import app.viewmodel.ViewModelHolder;

import base.Unit;
import checks.Intrinsics;
import continuation.Continuation;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import functions.Function2;
import results.CoroutineUtils;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@DebugMetadata(
   c = "com.music.player.service.AudioPlayerService$deleteMusicFromQueue$1",
   f = "AudioPlayerService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DeleteMusicFromQueueTask extends CoroutineBase implements Function2 {
   public final AudioPlayerService service;
   public final long musicId;

   public DeleteMusicFromQueueTask(AudioPlayerService service, long musicId, Continuation completion) {
      super(2, completion);
      this.service = service;
      this.musicId = musicId;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      return (Continuation)(new DeleteMusicFromQueueTask(this.service, this.musicId, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((DeleteMusicFromQueueTask)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      // When the removed track is not current, or nothing is current, the code skips straight to
      // the queue removal at the end.
      if (AudioPlayerService.currentMusic != null) {
         Music current = AudioPlayerService.currentMusic;
         Intrinsics.checkNotNull(current);
         if (current.id == this.musicId) {
            current = AudioPlayerService.currentMusic;
            Intrinsics.checkNotNull(current);
            // The removed track's state is reset before any switch to another track.
            current.setPlayState(PlayState.NOT_PLAY);
            // Passing the removed id asks the service for the track that follows it.
            Long nextId = this.service.getNextMusicId(Long.valueOf(this.musicId));
            if (nextId != null) {
               // A next id equal to the removed one leaves no other track to move to, so playback
               // stops and the current track is cleared.
               if (nextId == this.musicId) {
                  IMediaPlayer player = AudioPlayerService.mediaPlayer;
                  if (player != null) {
                     player.stop();
                  }

                  AudioPlayerService.currentMusic = null;
                  AudioPlayerService.refreshCustomNotification(this.service);
               } else {
                  // false and 2 are passed to updateCurrentMusic unchanged.
                  AudioPlayerService.updateCurrentMusic(this.service, nextId, false, 2);
               }

               // The view model may not exist yet, so it is created here on demand; each branch
               // repeats this.
               if (ViewModelHolder.playerViewModel == null) {
                  ViewModelHolder.playerViewModel = new PlayQueueViewModel();
               }

               PlayQueueViewModel viewModel = ViewModelHolder.playerViewModel;
               Intrinsics.checkNotNull(viewModel);
               viewModel.removeFromQueue(this.musicId);
            } else {
               // In this branch the notification is refreshed before the current track is cleared,
               // the opposite order to the branch above.
               AudioPlayerService.refreshCustomNotification(this.service);
               IMediaPlayer player = AudioPlayerService.mediaPlayer;
               if (player != null) {
                  player.stop();
               }

               AudioPlayerService.currentMusic = null;

               if (ViewModelHolder.playerViewModel == null) {
                  ViewModelHolder.playerViewModel = new PlayQueueViewModel();
               }

               PlayQueueViewModel viewModel = ViewModelHolder.playerViewModel;
               Intrinsics.checkNotNull(viewModel);
               viewModel.removeFromQueue(this.musicId);
            }

            // Returns early so removeFromQueue is not called a second time below.
            return Unit.INSTANCE;
         }
      }

      if (ViewModelHolder.playerViewModel == null) {
         ViewModelHolder.playerViewModel = new PlayQueueViewModel();
      }

      PlayQueueViewModel viewModel = ViewModelHolder.playerViewModel;
      Intrinsics.checkNotNull(viewModel);
      viewModel.removeFromQueue(this.musicId);
      return Unit.INSTANCE;
   }
}
