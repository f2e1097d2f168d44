/*
 * Receives a list of Music rows and, in radio mode only, picks the track to restore. It takes the
 * first entry whose play state is not NOT_PLAY and otherwise falls back to the last entry. The
 * choice goes into AudioPlayerService.currentMusic, then the service is marked paused and
 * initServiceSyncTask is launched on the IO dispatcher. Outside radio mode the list is ignored.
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
import app.datastore.PlayConfig;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.util.Iterator;
import java.util.List;

public final class MusicListHandler extends Lambda implements Function1 {
    public final AudioPlayerService this$0;

    public MusicListHandler(AudioPlayerService audioPlayerService) {
        super(1);
        this.this$0 = audioPlayerService;
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        if (PlayConfig.isRadioMode) {
                // Find the first track whose state is not NOT_PLAY.
            Iterator iterator = list.iterator();
            Object item;
            do {
                if (!iterator.hasNext()) {
                    item = null;
                    break;
                }
                item = iterator.next();
            } while (((Music) item).isPlaying() == PlayState.NOT_PLAY);
            // currentMusic is overwritten here even with null. For example, three NOT_PLAY tracks
            // leave null, and the next step then picks the third track.
            AudioPlayerService.currentMusic = (Music) item;
            // An empty list leaves currentMusic null, so neither the state change nor the sync
            // task follows.
            if (AudioPlayerService.currentMusic == null && list.size() > 0) {
                AudioPlayerService.currentMusic = (Music) CollectionsKt.last(list);
            }
            if (AudioPlayerService.currentMusic != null) {
                this.this$0.updatePlayState(PlayState.PAUSE, false);
                AudioPlayerService service = this.this$0;
                // The sync work runs in the service scope on IO, after the pause state has been
                // set.
                BuildersKt.launch(service.getScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> InitServiceSyncTaskKt.initServiceSyncTask(service, continuation));
            }
        }
        return Unit.INSTANCE;
    }
}
