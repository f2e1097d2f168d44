/*
 * Handles row actions in the main screen's play queue list by action code. Code 0 plays the tapped
 * Music. Code 1 logs an analytics event, removes the song from the adapter and from the player
 * queue, and updates the queue-count label. A null item or any other code does nothing. Both
 * handled codes ask the activity's mainHandler for an adapter refresh after 1000 ms.
 */
package app.base;

import app.billing.log.PlayerUtils;
import android.view.View;
import android.widget.TextView;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.MainActivity;

import app.adapter.OnItemClickListener;
import app.adapter.PlayQueueAdapter;
import analytics.AnalyticsTracker;
import app.media.StringResources;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MainQueueItemClickListener implements OnItemClickListener<Music> {
    public final MainActivity activity;
    public final PlayQueueAdapter adapter;

    public MainQueueItemClickListener(MainActivity mainActivity, PlayQueueAdapter playQueueAdapter) {
        this.activity = mainActivity;
        this.adapter = playQueueAdapter;
    }

    @Override
    public void onItemClick(int i, View view, Music obj, Integer num) {
        Music music = obj;
        if (music != null) {
            if (num != null && num.intValue() == 0) {
                PlayerUtils.startPlayerService(this.activity, "com.music.player.action.TO_PLAY", new MusicIdIntentPutter(music));
                this.activity.mainHandler.postDelayed(new AdapterRefreshTask(this), 1000L);
            } else if (num != null && num.intValue() == 1) {
                AnalyticsTracker.getInstance(this.activity).logEvent("底部播放器当前播放列表移除某首歌曲", "底部播放器当前播放列表移除某首歌曲");
                // Removing from the adapter first makes the label below show the reduced count;
                // for example, 3 songs become 2.
                this.adapter.removeItem(i);
                // The removed song's id travels to the player as NORMAL_VALUE.
                PlayerUtils.startPlayerService(this.activity, "com.music.player.action.TO_DELETE_QUEUE", new QueueDeleteExtraSetter(music));
                ((TextView) this.activity.findCachedView(R.id.queue_current_play_count)).setText(StringResources.getString3(R.string.str_current_play_queque_count, Integer.valueOf(this.adapter.getItemCount())));
                this.activity.mainHandler.postDelayed(new MainNotifyRunnable(this), 1000L);
            }
        }
    }
}
