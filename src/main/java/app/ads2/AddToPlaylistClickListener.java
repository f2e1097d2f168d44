/*
 * Handles the add-to-playlist click in a play-queue popup. It logs an analytics event, dismisses
 * the shared MusicDialogs popup, then collects the music ids of the queue entries and opens
 * PlaylistSelectActivity with them.
 */
package app.ads2;

import android.view.View;
import android.widget.PopupWindow;

import app.base.BaseActivity;
import analytics.AnalyticsTracker;
import com.music.player.mvvm.model.db.entity.PlayQueue;
import app.util.ActivityNavigator;
import com.music.player.ui.activity.PlaylistSelectActivity;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class AddToPlaylistClickListener implements View.OnClickListener {
    public final BaseActivity $activity;
    public final boolean $isBottomPlayer;
    /**
     * Raw list whose elements are cast to PlayQueue on click, so an element of any other type
     * throws ClassCastException.
     */
    public final List $musicIds;

    public AddToPlaylistClickListener(boolean isBottomPlayer, BaseActivity baseActivity, List list) {
        this.$isBottomPlayer = isBottomPlayer;
        this.$activity = baseActivity;
        this.$musicIds = list;
    }

    @Override
    public final void onClick(View v) {
        if (this.$isBottomPlayer) {
            AnalyticsTracker.getTracker(this.$activity).trackEvent("底部播放器当前播放列表点击添加到歌单", "底部播放器当前播放列表点击添加到歌单");
        } else {
            AnalyticsTracker.getTracker(this.$activity).trackEvent("当前播放列表点击添加到歌单", "当前播放列表点击添加到歌单");
        }
        PopupWindow popupWindow = MusicDialogs.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Ids keep queue order and duplicates: entries with music ids 7, 9 and 7 give the long
        // array {7, 9, 7} under the MUSIC_ID extra.
        List<Long> ids = new ArrayList<>();
        for (PlayQueue playQueue : (List<PlayQueue>) this.$musicIds) {
            ids.add(Long.valueOf(playQueue.getMusicId()));
        }
        // An empty queue opens nothing, though the event has already been logged and the popup
        // dismissed.
        if (ids.isEmpty()) {
            return;
        }
        ActivityNavigator.launchActivity(this.$activity, PlaylistSelectActivity.class, false, "MUSIC_ID", CollectionsKt.toLongArray(ids));
    }
}
