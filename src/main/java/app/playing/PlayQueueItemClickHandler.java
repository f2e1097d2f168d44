/*
 * Reacts to clicks in the current play queue by turning the action code into a player service
 * request. Action 0 plays the clicked track and action 1 removes it from the queue; any other
 * code, or a null track, does nothing. Each service request is preceded by an analytics event
 * logged through the controller's activity.
 */
package app.playing;

import android.view.View;

import analytics.AdRevenueTracker;
import app.datastore.PlayConfig;
import app.event.PlayQueueChangedEvent2;
import app.media.RecordState;
import app.billing.log.PlayerUtils;

import org.greenrobot.eventbus.EventBus;

import com.music.player.mvvm.model.db.entity.Music;

public final class PlayQueueItemClickHandler implements AlbumClickListener {
    public final PlayQueueController controller;

    public PlayQueueItemClickHandler(PlayQueueController playQueueController) {
        this.controller = playQueueController;
    }

    @Override
    public void onItemClick(int position, View view, Object item, Integer action) {
        Music music = (Music) item;
        if (music != null) {
            boolean isRemove = true;
            // A null action fails both tests, so it is treated as neither play nor remove and
            // ignored.
            if (action == null || action.intValue() != 0) {
                if (action == null || action.intValue() != 1) {
                    isRemove = false;
                }
                if (isRemove) {
                    AdRevenueTracker.getInstance(this.controller.activity).logEvent("歌曲_缩略播放器_当前播放_移除某一歌曲", "歌曲_缩略播放器_当前播放_移除某一歌曲");
                    // The delete request carries the track's ID with the radio flag cleared.
                    PlayerUtils.startPlayerService(this.controller.activity, "com.music.player.action.TO_DELETE_QUEUE", new QueueTrackExtraWriter(music));
                    return;
                }
                return;
            }
            PlayConfig playConfig = PlayConfig.INSTANCE;
            // When PlayConfig.isRadioMode and RecordState.isRecording are both true, only a
            // PlayQueueChangedEvent2 is posted. No play event is logged and no service is started.
            if (PlayConfig.isRadioMode && RecordState.isRecording) {
                PlayQueueChangedEvent2 playQueueChangedEvent2 = new PlayQueueChangedEvent2(null, 1);
                EventBus.getDefault().post(playQueueChangedEvent2);
                return;
            }
            AdRevenueTracker.getInstance(this.controller.activity).logEvent("歌曲_缩略播放器_当前播放_播放某一歌曲", "歌曲_缩略播放器_当前播放_播放某一歌曲");
            // MusicIdExtraWriter also turns radio mode off in PlayConfig while the intent is being
            // built.
            PlayerUtils.startPlayerService(this.controller.activity, "com.music.player.action.TO_PLAY", new MusicIdExtraWriter(music));
        }
    }
}
