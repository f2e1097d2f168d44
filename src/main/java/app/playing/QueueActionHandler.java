/*
 * Handles clicks from the play-queue list of a PlayQueueController. Flag 0 plays the clicked
 * Music, and flag 1 removes it from the queue. Each path logs an analytics event and then calls
 * PlayerUtils.startPlayerService with an action string and a Function1 that fills the Intent
 * extras.
 */
package app.playing;

import android.view.View;

import app.billing.log.PlayerUtils;

import analytics.AdRevenueTracker;

import com.music.player.mvvm.model.db.entity.Music;

public final class QueueActionHandler implements AlbumClickListener {
    public final PlayQueueController owner;

    public QueueActionHandler(PlayQueueController this$0) {
        this.owner = this$0;
    }

    @Override
    public void onItemClick(int position, View view, Object item, Integer flag) {
        PlayQueueController it = this.owner;
        Music item2 = (Music) item;
        // A null item, a null flag or a flag other than 0 or 1 does nothing.
        if (item2 != null) {
            if (flag == null || flag.intValue() != 0) {
                if (flag != null && flag.intValue() == 1) {
                    AdRevenueTracker.getInstance(it.activity).logEvent("底部电台播放器当前收听列表移除某一电台", "底部电台播放器当前收听列表移除某一电台");
                    // DeleteQueueIntent adds the item's id and the radio mark to the service
                    // intent.
                    PlayerUtils.startPlayerService(it.activity, "com.music.player.action.TO_DELETE_QUEUE", new DeleteQueueIntent(item2));
                }
            } else {
                AdRevenueTracker.getInstance(it.activity).logEvent("歌曲_缩略播放器_当前播放_收听某一电台", "歌曲_缩略播放器_当前播放_收听某一电台");
                PlayerUtils.startPlayerService(it.activity, "com.music.player.action.TO_PLAY", new PlayStateMusicIdWriter(item2));
            }
        }
    }
}
