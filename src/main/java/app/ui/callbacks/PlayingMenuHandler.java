/*
 * Handles a choice from the playing screen's menu. Only args[0] is read, and it is compared with
 * menu ids. Each matching branch logs an analytics event, then either opens an activity through
 * ActivityNavigator with alternating key and value extras or, for tag editing, shows the
 * modify-details dialog. An id that matches no branch does nothing.
 */
package app.ui.callbacks;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.DriverModeActivity;
import com.music.player.ui.activity.DriverModePlayingActivity;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.PlayingActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;
import com.music.player.ui.activity.TimerActivity;

import java.util.Arrays;
import java.util.List;

import analytics.AdRevenueTracker;
import app.datastore.PlayConfig;
import app.dialog.DialogHelper;
import app.dialog.SelectionCallback;
import app.util.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayingMenuHandler implements SelectionCallback {
    public final PlayingActivity activity;

    public PlayingMenuHandler(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        // An empty args array throws here. areEqual compares with a boxed Integer, so a menu id
        // passed as another numeric type matches nothing.
        Object menuId = args[0];
        if (Intrinsics.areEqual(menuId, R.id.playing_add_playlist)) {
            // The check comes before logging, so no event is recorded when there is no current
            // track.
            if (this.activity.currentMusic == null) {
                return;
            }
            AdRevenueTracker.getInstance(this.activity).logEvent("播放器添加至歌单", "播放器添加至歌单");
            PlayingActivity playing = this.activity;
            Object[] extras = new Object[2];
            extras[0] = "MUSIC_ID";
            Long[] ids = new Long[1];
            // Artist and album need a current track and throw without one. Add-to-playlist and
            // edit tag return quietly; driver mode opens without a track id.
            Music music = playing.currentMusic;
            Intrinsics.checkNotNull(music);
            ids[0] = music.getId();
            List idList = Arrays.asList(ids);
            Intrinsics.checkNotNullExpressionValue(idList, "asList(curMusic!!.id)");
            // The one-element id list is passed through ha.o_2.Y before it goes out as the
            // MUSIC_ID value.
            extras[1] = ha.o_2.Y(idList);
            ActivityNavigator.launchActivity(playing, PlaylistSelectActivity.class, false, extras);
        } else if (Intrinsics.areEqual(menuId, R.id.playing_artist)) {
            // The event is logged before the track is read, so it is recorded even if checkNotNull
            // then throws.
            AdRevenueTracker.getInstance(this.activity).logEvent("播放器跳转对应艺人", "播放器跳转对应艺人");
            PlayingActivity playing = this.activity;
            Object[] extras = new Object[6];
            extras[0] = "type";
            // type 2 goes with the artist name as GROUP_NAME. The album branch sends type 1 with
            // the album name, and both pass the album art Uri as MUSIC_BG.
            extras[1] = 2;
            extras[2] = "GROUP_NAME";
            Music music = this.activity.currentMusic;
            Intrinsics.checkNotNull(music);
            extras[3] = music.getArtist();
            extras[4] = "MUSIC_BG";
            Music music2 = this.activity.currentMusic;
            Intrinsics.checkNotNull(music2);
            extras[5] = music2.getAlbumUri();
            ActivityNavigator.launchActivity(playing, GroupDetailNormalActivity.class, false, extras);
        } else if (Intrinsics.areEqual(menuId, R.id.playing_album)) {
            AdRevenueTracker.getInstance(this.activity).logEvent("播放器跳转对应专辑", "播放器跳转对应专辑");
            PlayingActivity playing = this.activity;
            Object[] extras = new Object[6];
            extras[0] = "type";
            extras[1] = 1;
            extras[2] = "GROUP_NAME";
            Music music = this.activity.currentMusic;
            Intrinsics.checkNotNull(music);
            extras[3] = music.getAlbum();
            extras[4] = "MUSIC_BG";
            Music music2 = this.activity.currentMusic;
            Intrinsics.checkNotNull(music2);
            extras[5] = music2.getAlbumUri();
            ActivityNavigator.launchActivity(playing, GroupDetailNormalActivity.class, false, extras);
        } else if (Intrinsics.areEqual(menuId, R.id.playing_edit_tag)) {
            if (this.activity.currentMusic == null) {
                return;
            }
            AdRevenueTracker.getInstance(this.activity).logEvent("播放器编辑标签", "播放器编辑标签");
            // The tag info is kept on the activity because PlayingResultCallback later writes a
            // picked album Uri into this same object and reopens the dialog with it.
            this.activity.musicTagInfo = new MusicTagInfo(this.activity.currentMusic);
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            PlayingActivity playing = this.activity;
            MusicTagInfo tagInfo = playing.musicTagInfo;
            // The dialog reports back through the activity's selectionCallback.
            SelectionCallback callback = playing.selectionCallback;
            dialogHelper.showModifyMusicDetail(playing, tagInfo, callback);
        } else if (Intrinsics.areEqual(menuId, R.id.playing_sleep_timer)) {
            AdRevenueTracker.getInstance(this.activity).logEvent("播放器点击睡眠定时器", "播放器点击睡眠定时器");
            // The timer screen opens with no extras and needs no current track.
            ActivityNavigator.launchActivity(this.activity, TimerActivity.class, false);
        } else if (Intrinsics.areEqual(menuId, R.id.playing_driver_model)) {
            AdRevenueTracker.getInstance(this.activity).logEvent("播放进入驾驶模式", "播放进入驾驶模式");
            PlayConfig config = PlayConfig.INSTANCE;
            // Once evaluateDialogShown is set, driver mode opens DriverModePlayingActivity
            // directly; until then it goes to DriverModeActivity. Both receive the current track
            // id when there is one.
            if (PlayConfig.driverModeTip) {
                PlayingActivity playing = this.activity;
                Music music = playing.currentMusic;
                // With a track, the extras are the pair MUSIC_ID and its id.
                Object[] extras = music == null ? new Object[0] : new Object[]{"MUSIC_ID", music.getId()};
                ActivityNavigator.launchActivity(playing, DriverModePlayingActivity.class, false, extras);
            } else {
                PlayingActivity playing = this.activity;
                Music music = playing.currentMusic;
                Object[] extras = music == null ? new Object[0] : new Object[]{"MUSIC_ID", music.getId()};
                ActivityNavigator.launchActivity(playing, DriverModeActivity.class, false, extras);
            }
        }
    }
}
