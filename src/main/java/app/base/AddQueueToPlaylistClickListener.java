/*
 * Handles a click that sends the whole play queue to the playlist picker. It logs an analytics
 * event and collects the id of each Music in the adapter's items. If any ids were found, it
 * launches PlaylistSelectActivity with them as a long array under the MUSIC_ID extra.
 */
package app.base;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.MainActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PlayQueueAdapter;
import analytics.AnalyticsTracker;
import app.util.ActivityNavigator;

public final class AddQueueToPlaylistClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PlayQueueAdapter adapter;

    public AddQueueToPlaylistClickListener(MainActivity mainActivity, PlayQueueAdapter playQueueAdapter) {
        this.activity = mainActivity;
        this.adapter = playQueueAdapter;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance(this.activity).logEvent("底部播放器当前播放列表点击添加到歌单", "底部播放器当前播放列表点击添加到歌单");
        List<Music> list = this.adapter.items;
        List<Long> arrayList = new ArrayList<>();
        for (Music music : list) {
            arrayList.add(Long.valueOf(music.getId()));
        }
        // An empty queue opens nothing, so the picker never receives a zero-length id array.
        if (arrayList.isEmpty()) {
            return;
        }
        ActivityNavigator.launchActivity(this.activity, PlaylistSelectActivity.class, false, "MUSIC_ID", kotlin.collections.CollectionsKt.toLongArray(arrayList));
    }
}
