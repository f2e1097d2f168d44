/*
 * Receives the play queue and, outside radio mode, restores the current track from it. It picks
 * the entry flagged current, or else the last entry, loads that track's Music row through the DAO
 * from AppDatabase, and stores it in AudioPlayerService.currentMusic. Whenever currentMusic is
 * then non-null, it marks the service paused and launches initServiceTask on IO.
 */
package app.player.jobs;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.music.player.data.PlayState;
import app.media.AppContextHolder;
import com.music.player.mvvm.model.db.AppDatabase;
import app.datastore.PlayConfig;

import com.music.player.mvvm.model.db.entity.PlayQueue;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.util.Iterator;
import java.util.List;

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
        if (!PlayConfig.isRadioMode) {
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
            // For a queue of three entries with none flagged current, the third entry's music id
            // is looked up. An empty queue leaves currentMusic as it was.
            if (playQueue != null) {
                        // The DAO lookup runs on whatever thread calls this handler.
                        AudioPlayerService.currentMusic = AppDatabase.getInstance(AppContextHolder.getAppContext()).getMusicDao().getMusic(playQueue.getMusicId());
            } else if (list.size() > 0) {
                        AudioPlayerService.currentMusic = AppDatabase.getInstance(AppContextHolder.getAppContext()).getMusicDao().getMusic(((PlayQueue) CollectionsKt.last(list)).getMusicId());
            }
        }
        // This check sits outside the mode test, so in radio mode a currentMusic already set
        // elsewhere also triggers the pause and initServiceTask.
        if (AudioPlayerService.currentMusic != null) {
            this.this$0.updatePlayState(PlayState.PAUSE, false);
            AudioPlayerService service = this.this$0;
            BuildersKt.launch(service.getScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> InitServiceTaskKt.initServiceTask(service, continuation));
        }
        return Unit.INSTANCE;
    }
}
