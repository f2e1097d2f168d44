/*
 * Handles row actions in the play queue list on the group detail screen, where the action code
 * picks the behaviour. Code 0 plays the tapped Music. Code 1 removes it from the adapter and the
 * player queue and updates the count label. Any other code, or a null item, is ignored. Both
 * handled codes schedule an adapter refresh one second later on the activity's handler.
 */
package app.base;

import app.billing.log.PlayerUtils;
import android.view.View;
import android.widget.TextView;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.GroupDetailNormalActivity;

import app.adapter.OnItemClickListener;
import app.adapter.PlayQueueAdapter;
import analytics.AnalyticsTracker;
import app.media.StringResources;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class GroupItemClickListener implements OnItemClickListener {
    public final GroupDetailNormalActivity activity;
    public final PlayQueueAdapter adapter;

    public GroupItemClickListener(GroupDetailNormalActivity groupDetailNormalActivity, PlayQueueAdapter playQueueAdapter) {
        this.activity = groupDetailNormalActivity;
        this.adapter = playQueueAdapter;
    }

    @Override
    public void onItemAction(int i, View view, Object obj, Integer num) {
        Music music = (Music) obj;
        if (music != null) {
            if (num != null && num.intValue() == 0) {
                PlayerUtils.startPlayerService(this.activity, "com.music.player.action.TO_PLAY", new MusicIdExtraSetter(music));
                this.activity.handler.postDelayed(new GroupNotifyRunnable(this), 1000L);
            } else if (num != null && num.intValue() == 1) {
                AnalyticsTracker.getInstance(this.activity).logEvent("底部播放器当前播放列表移除某首歌曲", "底部播放器当前播放列表移除某首歌曲");
                // The row is removed from the adapter before the count label is set, so
                // getItemCount already reflects the removal; for example, 10 songs show as 9.
                this.adapter.removeItem(i);
                PlayerUtils.startPlayerService(this.activity, "com.music.player.action.TO_DELETE_QUEUE", new GroupQueueDeleteExtraSetter(music));
                ((TextView) this.activity.findCachedView(R.id.queue_current_play_count)).setText(StringResources.getString3(R.string.str_current_play_queque_count, Integer.valueOf(this.adapter.getItemCount())));
                this.activity.handler.postDelayed(new GroupDelayNotifyRunnable(this), 1000L);
            }
        }
    }
}
