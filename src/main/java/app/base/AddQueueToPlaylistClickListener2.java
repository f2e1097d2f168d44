/*
 * Gathers the id of every song in the play queue adapter, in list order, and opens the playlist
 * picker with them as a long array under "MUSIC_ID". The click event is logged first.
 */
package app.base;

import android.view.View;

import app.adapter.PlayQueueAdapter;
import analytics.AnalyticsTracker;
import app.collections.ListUtils;
import app.util.ActivityNavigator;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;

import java.util.ArrayList;
import java.util.List;

public final class AddQueueToPlaylistClickListener2 implements View.OnClickListener {

    public final GroupDetailNormalActivity activity;
    public final PlayQueueAdapter queue;

    @Override
    public final void onClick(View v) {

        AnalyticsTracker.get(activity).logEvent("底部播放器当前播放列表点击添加到歌单", "底部播放器当前播放列表点击添加到歌单");

        List<Long> ids = new ArrayList<>();

        for (Music song : queue.items) {
            ids.add(song.id);
        }

        // An empty queue logs the click but opens nothing, so the picker never receives an empty
        // id array.
        if (ids.isEmpty()) return;

        ActivityNavigator.launchActivity(activity, PlaylistSelectActivity.class, false, "MUSIC_ID", ListUtils.toLongArray(ids));
    }

    public AddQueueToPlaylistClickListener2(GroupDetailNormalActivity activity, PlayQueueAdapter queue) {
        this.activity = activity; this.queue = queue;
    }
}
