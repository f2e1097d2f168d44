/*
 * Refreshes the album art shown for the current track after an album update, then notifies
 * listeners. If the service already holds notification views and a builder, it loads the art
 * through ArtworkLoader, puts it into the custom view and the large icon, and re-posts the
 * foreground notification. Otherwise it has the service build the notification from scratch. On
 * both paths it posts a LongHolder event carrying the album id and broadcasts a widget update.
 */
package app.mapper;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.media.MediaUtilsKt;
import app.prefs.LongHolder;
import app.util.DimensionUtils;
import app.util.LogUtils;

import base.Unit;
import checks.Intrinsics;
import continuation.Continuation;
import coroutines.CoroutineBase;
import coroutines.DebugMetadata;
import functions.Function2;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import notification.NotificationBuilder;
import org.greenrobot.eventbus.EventBus;
import results.CoroutineUtils;

@DebugMetadata(
   c = "com.music.player.service.AudioPlayerService$musicAlbumUpdate$1",
   f = "AudioPlayerService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class MusicAlbumUpdateTask extends CoroutineBase implements Function2 {
   public final AudioPlayerService service;
   public final long albumId;

   public MusicAlbumUpdateTask(AudioPlayerService service, long albumId, Continuation completion) {
      super(2, completion);
      this.service = service;
      this.albumId = albumId;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      return (Continuation)(new MusicAlbumUpdateTask(this.service, this.albumId, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((MusicAlbumUpdateTask)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      if (this.service.notificationViews != null && this.service.notificationBuilder != null) {
         Music music = AudioPlayerService.currentMusic;
         // With no current track the path is null, so the loader returns the bg_form_unknow_2
         // placeholder. Width and height both come from dp_104 and the radius from dp_10, and the
         // corners value 15 is nonzero, so a decoded image gets rounded.
         Bitmap artwork = ArtworkLoader.INSTANCE.loadBitmap(music != null ? music.albumUri : null, R.drawable.bg_form_unknow_2, DimensionUtils.getDimenPx(R.dimen.dp_104), DimensionUtils.getDimenPx(R.dimen.dp_104), 15, DimensionUtils.getDimenPx(R.dimen.dp_10));
         RemoteViews views = this.service.notificationViews;
         Intrinsics.checkNotNull(views);
         views.setImageViewBitmap(R.id.album_image, artwork);
         NotificationBuilder builder = this.service.notificationBuilder;
         Intrinsics.checkNotNull(builder);
         // contentView is reassigned so the builder uses the views just updated.
         builder.contentView = this.service.notificationViews;
         builder = this.service.notificationBuilder;
         Intrinsics.checkNotNull(builder);
         builder.setLargeIcon(artwork);

         try {
            int notificationId = this.service.notificationId;
            builder = this.service.notificationBuilder;
            Intrinsics.checkNotNull(builder);
            // Posting again under the same notification id replaces the existing notification. A
            // failure is only logged, so the event and the broadcast below still go out.
            this.service.startForeground(notificationId, builder.build());
         } catch (Exception e) {
            LogUtils.logDebug(e.getMessage());
         }
      } else {
         // Passes whether media is playing right now, so the rebuilt notification starts in that
         // state.
         this.service.setupNotification(AudioPlayerService.isMediaPlaying());
      }

      LongHolder event = new LongHolder(this.albumId);
      // Subscribers on the default EventBus receive the album id.
      EventBus.getDefault().post(event);
      MediaUtilsKt.broadcastUpdateWidgetDefault(this.service, "com.music.player.action.FROM_MUSIC_ALBUM_UPDATED", null, 2);
      return Unit.INSTANCE;
   }
}
