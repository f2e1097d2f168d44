package app.player.jobs;

import base.Unit;
import collections.CollectionUtil;
import coroutines.BuildersKt;
import coroutines.Dispatchers;
import coroutines.Intrinsics;
import functions.Function1;
import app.billing.model.Lambda;
import playback.PlayState;
import app.music.repository.RepositoryProvider;
import settings.PlayConfig;

import com.music.player.mvvm.model.db.entity.PlayQueue;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.util.Iterator;
import java.util.List;

/**
 * Picks the current track from the stored play queue and prepares the service in a paused state.
 */
public final class PlayQueueHandler extends Lambda implements Function1 {
    public final AudioPlayerService this$0;

    public PlayQueueHandler(AudioPlayerService audioPlayerService) {
        super(1);
        this.this$0 = audioPlayerService;
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        PlayConfig playConfig = PlayConfig.INSTANCE;
        // While the sleep timer is active, currentMusic is left as it is, but the preparation
        // below still runs if it is set.
        if (!PlayConfig.isSleepTimerActive) {
            // Find the queue entry marked as current.
            Iterator iterator = list.iterator();
            Object item;
            do {
                if (!iterator.hasNext()) {
                    item = null;
                    break;
                }
                item = iterator.next();
            } while (!((PlayQueue) item).isCurrent());
            PlayQueue playQueue = (PlayQueue) item;
            if (playQueue != null) {
                AudioPlayerService audioPlayerService = AudioPlayerService.instance;
                RepositoryProvider repositoryProvider = RepositoryProvider.INSTANCE;
                AudioPlayerService.currentMusic = RepositoryProvider.getMusicRepository().findMusicById(playQueue.getMusicId());
            } else if (list.size() > 0) {
                AudioPlayerService audioPlayerService = AudioPlayerService.instance;
                RepositoryProvider repositoryProvider = RepositoryProvider.INSTANCE;
                AudioPlayerService.currentMusic = RepositoryProvider.getMusicRepository().findMusicById(((PlayQueue) CollectionUtil.last(list)).getMusicId());
            }
        }
        AudioPlayerService audioPlayerService = AudioPlayerService.instance;
        // Runs for any non-null currentMusic, including one kept from before when nothing was
        // chosen above.
        if (AudioPlayerService.currentMusic != null) {
            this.this$0.updatePlayState(PlayState.PAUSE, false);
            AudioPlayerService service = this.this$0;
            BuildersKt.launchDefault(service.serviceScope, Dispatchers.IO, 0, new InitServiceTask(service, null), 2, null);
        }
        return Unit.INSTANCE;
    }
}
