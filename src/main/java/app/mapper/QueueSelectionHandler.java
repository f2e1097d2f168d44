/*
 * Picks the current track from a loaded play queue and sets it on the service. The first entry
 * flagged isCurrent wins. With none flagged the last entry is used, and an empty list leaves
 * AudioPlayerService.currentMusic as it was. Whenever a current track is set, the play state
 * becomes PAUSE and FavoriteStatusTask is launched on the service scope.
 */
package app.mapper;

import com.music.player.data.PlayState;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.coroutine.CoroutineLauncher;
import app.data.repo.DaoProvider;
import com.music.player.mvvm.model.db.entity.PlayQueue;

import base.Unit;
import checks.Intrinsics;
import functions.Function1;
import lambdas.Lambda;
import lists.ListUtils;

import java.util.Iterator;
import java.util.List;

public final class QueueSelectionHandler extends Lambda implements Function1 {
   public final AudioPlayerService service;

   public QueueSelectionHandler(AudioPlayerService service) {
      super(1);
      this.service = service;
   }

   @Override
   public Object invoke(Object value) {
      List queue = (List) value;
      Intrinsics.checkNotNullParameter(queue, "it");
      Iterator iterator = queue.iterator();

      // Find the first queue entry marked as current
      Object item;
      // Ends with item holding the first flagged entry, or null once the iterator runs out.
      while(true) {
         if (iterator.hasNext()) {
            item = iterator.next();
            if (!((PlayQueue)item).isCurrent) {
               continue;
            }
            break;
         }

         item = null;
         break;
      }

      PlayQueue current = (PlayQueue)item;
      if (current != null) {
         AudioPlayerService.currentMusic = DaoProvider.getAlbumDao().getMusicById(current.musicId);
      } else if (queue.size() > 0) {
         AudioPlayerService.currentMusic = DaoProvider.getAlbumDao().getMusicById(((PlayQueue)ListUtils.last(queue)).musicId);
      }

      // Also true when the list was empty but a track was already current, so the pause update and
      // the favorite lookup still run in that case.
      if (AudioPlayerService.currentMusic != null) {
         this.service.updatePlayState(PlayState.PAUSE, false);
         CoroutineLauncher.launch(this.service.scope, null, null, new FavoriteStatusTask(this, null), 3, null);
      }

      return Unit.INSTANCE;
   }
}
