/*
 * Reacts to actions on a track row in a play-queue list. Action 0 logs an event and plays the
 * track, through the player service with a MusicIdExtraSetter, or, when radio mode and recording
 * are both on, through a PlayQueueChangedEvent2 given to EventBus instead. Action 1 logs an event
 * and asks the same service to drop the track from the queue with a NormalPlayExtraSetter.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AdRevenueTracker;
import app.billing.log.PlayerUtils;
import app.datastore.PlayConfig;
import app.event.PlayQueueChangedEvent2;
import app.media.RecordState;
import app.player.DelayedPlayerTask;
import app.playing.AlbumClickListener;
import app.playing.PlayingListAdapter;
import com.music.player.mvvm.model.db.entity.Music;
import org.greenrobot.eventbus.EventBus;

public final class SongActionHandler implements AlbumClickListener {
    public final AppCompatActivity activity;
    public final Handler handler;
    /**
     * Only chooses which of two event names action 1 logs; it does not change the removal itself.
     */
    public final boolean fromPlayingQueue;
    public final PlayingListAdapter playbackCallback;

    public SongActionHandler(AppCompatActivity activity, Handler handler, boolean fromPlayingQueue, PlayingListAdapter playbackCallback) {
        this.activity = activity;
        this.handler = handler;
        this.fromPlayingQueue = fromPlayingQueue;
        this.playbackCallback = playbackCallback;
    }

    @Override
    public void onItemAction(int position, View trigger, Object payload, Integer action) {
        Music track = (Music) payload;
        // A null payload, or an action other than 0 or 1 including null, does nothing.
        if (track != null) {
            if (action != null && action == 0) {
                AdRevenueTracker.getInstance(activity).logEvent("当前播放列表播放某首歌曲", "当前播放列表播放某首歌曲");
                PlayConfig config = PlayConfig.INSTANCE;
                // In this branch the service start and the delayed task are skipped, so radio mode
                // is not switched off by MusicIdExtraSetter.
                if (PlayConfig.isRadioMode && RecordState.isRecording) {
                    EventBus.b().f(new PlayQueueChangedEvent2(null, 1));
                } else {
                    PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY", new MusicIdExtraSetter(track));
                    // Queued 500 ms later on the given handler, so it runs after this click
                    // handler has returned.
                    handler.postDelayed(new DelayedPlayerTask(activity, playbackCallback), 500L);
                }
            } else if (action != null && action == 1) {
                if (fromPlayingQueue) {
                    AdRevenueTracker.getInstance(activity).logEvent("底部播放器当前播放列表移除某首歌曲", "底部播放器当前播放列表移除某首歌曲");
                } else {
                    AdRevenueTracker.getInstance(activity).logEvent("当前播放列表移除某首歌曲", "当前播放列表移除某首歌曲");
                }
                PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_DELETE_QUEUE", new NormalPlayExtraSetter(track));
            }
        }
    }
}
