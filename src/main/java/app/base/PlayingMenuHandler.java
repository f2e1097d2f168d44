/*
 * Handles the playing screen's menu actions: onAction gets the selected menu id as its first
 * argument and runs the matching branch. Each branch logs an analytics event and then does one of
 * these: opens the playlist picker for the current track, opens the artist or album group screen,
 * shows the tag editor dialog, opens the sleep timer, or enters driver mode. Most branches read
 * the track from the activity's currentMusic field. Ids with no branch do nothing.
 */
package app.base;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.DriverModeActivity;
import com.music.player.ui.activity.DriverModePlayingActivity;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.PlayingActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;
import com.music.player.ui.activity.TimerActivity;

import java.util.Arrays;
import java.util.Objects;

import app.ads2.ActionCallback;
import app.ads2.MusicDialogs;
import analytics.AnalyticsTracker;
import kotlin.collections.CollectionsKt;
import com.music.player.mvvm.model.bean.MusicTagInfo;
import app.datastore.PlayConfig;
import app.util.ActivityNavigator;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayingMenuHandler implements ActionCallback {

    public final PlayingActivity activity;

    @Override
    public void onAction(Object... args) {

        // args must hold at least one element. The id is compared with Objects.equals against
        // boxed resource ids, so it matches only when passed as an Integer, not as a Long or
        // another number type.
        Object m = args[0];

        if (Objects.equals(m, R.id.playing_add_playlist)) {
            // With no current track, the add action returns before logging, so nothing is recorded
            // or opened.
            if (activity.currentMusic == null) return;
            AnalyticsTracker.get(activity).logEvent("播放器添加至歌单", "播放器添加至歌单");
            // A single id is sent as a one-element long array under "MUSIC_ID", the same key and
            // shape the queue's add-to-playlist button uses, so the picker gets one format.
            ActivityNavigator.launchActivity
            (
                    activity,
                    PlaylistSelectActivity.class,
                    false,
                    "MUSIC_ID",
                    CollectionsKt.toLongArray(Arrays.asList(Long.valueOf(activity.currentMusic.getId())))
            );
        } else if (Objects.equals(m, R.id.playing_artist)) {
            AnalyticsTracker.get(activity).logEvent("播放器跳转对应艺人", "播放器跳转对应艺人");
            // Artist and album share GroupDetailNormalActivity and differ only in the "type"
            // extra, 2 for artist and 1 for album; the group name and the track's album art URI
            // are passed along.
            ActivityNavigator.launchActivity
            (
                    activity,
                    GroupDetailNormalActivity.class,
                    false,
                    "type",
                    Integer.valueOf(2),
                    "GROUP_NAME",
                    activity.currentMusic.getArtist(),
                    "MUSIC_BG",
                    activity.currentMusic.getAlbumUri()
            );
        } else if (Objects.equals(m, R.id.playing_album)) {
            AnalyticsTracker.get(activity).logEvent("播放器跳转对应专辑", "播放器跳转对应专辑");
            ActivityNavigator.launchActivity
            (
                    activity,
                    GroupDetailNormalActivity.class,
                    false,
                    "type",
                    Integer.valueOf(1),
                    "GROUP_NAME",
                    activity.currentMusic.getAlbum(),
                    "MUSIC_BG",
                    activity.currentMusic.getAlbumUri()
            );
        } else if (Objects.equals(m, R.id.playing_edit_tag)) {

            // Without a current track, the tag editor is not opened and nothing is logged.
            if (activity.currentMusic == null) return;

            AnalyticsTracker.get(activity).logEvent("播放器编辑标签", "播放器编辑标签");
            // The tag info is stored in the activity's field rather than a local, so it stays
            // reachable from the activity after this call returns.
            activity.musicTagInfo = new MusicTagInfo(activity.currentMusic);
            MusicDialogs.shared.showMusicDetailDialog(activity, activity.musicTagInfo, activity.playingCallback);
        } else if (Objects.equals(m, R.id.playing_sleep_timer)) {
            AnalyticsTracker.get(activity).logEvent("播放器点击睡眠定时器", "播放器点击睡眠定时器");
            ActivityNavigator.launchActivity(activity, TimerActivity.class, false);
        } else if (Objects.equals(m, R.id.playing_driver_model)) {
            AnalyticsTracker.get(activity).logEvent("播放进入驾驶模式", "播放进入驾驶模式");
            // Same choice as the drawer's driver-mode entry, but the current track id is passed
            // on when there is one.
            Object[] extras = activity.currentMusic == null
                    ? new Object[0] : new Object[]{"MUSIC_ID", activity.currentMusic.getId()};
            if (PlayConfig.driverModeTip) {
                ActivityNavigator.launchActivity
                (
                        activity,
                        DriverModePlayingActivity.class,
                        false,
                        extras
                );
            } else {
                ActivityNavigator.launchActivity
                (
                        activity,
                        DriverModeActivity.class,
                        false,
                        extras
                );
            }
        }
    }

    public PlayingMenuHandler(PlayingActivity activity) {
        this.activity = activity;
    }
}
