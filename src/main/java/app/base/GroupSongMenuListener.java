/*
 * Handles the item picked from a song's menu on a group detail screen: args[0] holds a menu item
 * id, which selects play-next, add-to-queue, add-to-playlist, share, tag editing or removal. The
 * queue actions use the NormalViewModel shared through ViewModelHolder, which is created on first
 * use. Every handled id logs an analytics event whose name depends on the favorites flag. For
 * removal the flag also picks the whole path: a favorites song goes through the player service,
 * while a song in any other playlist is removed by a background coroutine.
 */
package app.base;

import app.billing.log.PlayerUtils;
import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import analytics.AnalyticsTracker;
import app.ads2.ActionCallback;
import app.ads2.MusicDialogs;
import com.music.player.mvvm.model.bean.MusicTagInfo;
import app.util.ActivityNavigator;
import androidx.lifecycle.ViewModelKt;
import app.coroutine.CoroutineLauncher;
import app.media.DebugLog;
import kotlinx.coroutines.Dispatchers;
import app.viewmodel.NormalViewModel;
import app.viewmodel.ViewModelHolder;
import app.viewmodel.RemoveMusicsFromPlaylistJob;

public final class GroupSongMenuListener implements ActionCallback {
    public final GroupDetailNormalActivity activity;
    public final Music music;
    /**
     * True when the open list is favorites. It chooses which analytics event name is logged and
     * which removal path mf_delete takes.
     */
    public final boolean favorites;

    public GroupSongMenuListener(GroupDetailNormalActivity activity, Music music, boolean favorites) {
        this.activity = activity;
        this.music = music;
        this.favorites = favorites;
    }

    @Override
    public void onAction(Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        // Only the first argument is read, so an empty args array throws here. Matching uses
        // equals, so a boxed Integer equal to the resource id matches; any other value falls
        // through every branch and nothing happens.
        Object itemId = args[0];
        if (Intrinsics.areEqual(itemId, R.id.mf_play_next)) {
            // Creates the shared view model on first use; every later menu action and the other
            // song menu listener reuse the same instance.
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = new NormalViewModel();
            }
            NormalViewModel normalViewModel2 = ViewModelHolder.playlistViewModel;
            Intrinsics.checkNotNull(normalViewModel2);
            // The song is sent as a one-element id list, the same shape the view model takes for
            // several songs.
            normalViewModel2.musicToPlayNext(this.activity, Arrays.asList(this.music.getId()));

            if (!favorites) {
                AnalyticsTracker.getTracker(this.activity).logEvent("自定义歌单歌曲下一首播放", "自定义歌单歌曲下一首播放");
            } else {
                AnalyticsTracker.getTracker(this.activity).logEvent("我的最爱歌曲下一首播放", "我的最爱歌曲下一首播放");
            }
            return;
        }
        if (Intrinsics.areEqual(itemId, R.id.mf_add_play_list)) {
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = new NormalViewModel();
            }
            NormalViewModel normalViewModel3 = ViewModelHolder.playlistViewModel;
            Intrinsics.checkNotNull(normalViewModel3);
            normalViewModel3.musicToPlayQueue(this.activity, Arrays.asList(this.music.getId()));

            if (!favorites) {
                AnalyticsTracker.getTracker(this.activity).logEvent("自定义歌单歌曲添加到队列", "自定义歌单歌曲添加到队列");
            } else {
                AnalyticsTracker.getTracker(this.activity).logEvent("我的最爱歌曲添加到队列", "我的最爱歌曲添加到队列");
            }
            return;
        }
        // Unlike the other branches, the event is logged before navigating, so it is recorded even
        // if the launch fails.
        if (Intrinsics.areEqual(itemId, R.id.mf_add_playlist)) {
            if (!favorites) {
                AnalyticsTracker.getTracker(this.activity).logEvent("自定义歌单歌曲添加到歌单", "自定义歌单歌曲添加到歌单");
            } else {
                AnalyticsTracker.getTracker(this.activity).logEvent("我的最爱歌曲添加到歌单", "我的最爱歌曲添加到歌单");
            }
            GroupDetailNormalActivity activity = this.activity;
            // The single song id is wrapped as a one-element long array under the MUSIC_ID extra
            // for the playlist picker screen.
            ActivityNavigator.launchActivity(activity, PlaylistSelectActivity.class, false, "MUSIC_ID", kotlin.collections.CollectionsKt.toLongArray(Arrays.asList(Long.valueOf(music.getId()))));
            return;
        }
        if (Intrinsics.areEqual(itemId, R.id.mf_share)) {
            ActivityNavigator.shareMusic(this.activity, this.music);
            if (!favorites) {
                AnalyticsTracker.getTracker(this.activity).logEvent("自定义歌单歌曲分享", "自定义歌单歌曲分享");
            } else {
                AnalyticsTracker.getTracker(this.activity).logEvent("我的最爱歌曲分享", "我的最爱歌曲分享");
            }
            return;
        }
        if (Intrinsics.areEqual(itemId, R.id.mf_edit_tag)) {
            GroupDetailNormalActivity groupDetailNormalActivity = this.activity;
            Music music = this.music;
            // These activity fields must be set first, because the dialog is handed the activity's
            // musicTagInfo and tagImageListener rather than local copies.
            groupDetailNormalActivity.currentMusic = music;
            groupDetailNormalActivity.musicTagInfo = new MusicTagInfo(music);
            this.activity.isEditingCover = true;

            MusicDialogs.shared.showMusicDetailDialog(groupDetailNormalActivity, groupDetailNormalActivity.musicTagInfo, groupDetailNormalActivity.tagImageListener);
            if (!favorites) {
                AnalyticsTracker.getTracker(this.activity).logEvent("自定义歌单歌曲编辑标签", "自定义歌单歌曲编辑标签");
            } else {
                AnalyticsTracker.getTracker(this.activity).logEvent("我的最爱歌曲编辑标签", "我的最爱歌曲编辑标签");
            }
            return;
        }
        if (Intrinsics.areEqual(itemId, R.id.mf_delete)) {
            // Removing a favorite sends the TO_FAVORITE action to the player service. The intent's
            // extras are filled in by ToFavoriteIntentInitializer.
            if (favorites) {
                PlayerUtils.startPlayerService(this.activity, "com.music.player.action.TO_FAVORITE", new ToFavoriteIntentInitializer());
                AnalyticsTracker.getTracker(this.activity).logEvent("我的最爱歌曲从列表中移除", "我的最爱歌曲从列表中移除");
            } else {
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = new NormalViewModel();
                }
                NormalViewModel normalViewModel4 = ViewModelHolder.playlistViewModel;
                Intrinsics.checkNotNull(normalViewModel4);
                List musicIds = Arrays.asList(this.music.getId());
                // The target playlist is the one the activity is showing, passed as a one-element
                // list next to the song id list.
                List playlistIds = Arrays.asList(this.activity.playlistId);
                DebugLog.logDebug("addMusicsToPlaylist", musicIds, playlistIds);
                // Runs the playlist update in the view model's scope on the background dispatcher
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(normalViewModel4), Dispatchers.getIO(), null, new RemoveMusicsFromPlaylistJob(normalViewModel4, playlistIds, musicIds, null), 2, null);
                // This event is logged as soon as the job is launched, without waiting for the
                // removal to finish.
                AnalyticsTracker.getTracker(this.activity).logEvent("自定义歌单歌曲从列表移除", "自定义歌单歌曲从列表移除");
            }
        }
    }

    /**
     * An inner class, so it reads the enclosing listener's music. It fills the player service
     * intent as a one-argument Kotlin function and returns Unit.
     */
    public final class ToFavoriteIntentInitializer extends Lambda implements Function1 {
        @Override
        public Object invoke(Object obj) {
            Intent intent = (Intent) obj;
            Intrinsics.checkNotNullParameter(intent, "it");
            // NORMAL_VALUE carries the song id and NORMAL_VALUE2 is always false for this removal
            // action.
            intent.putExtra("NORMAL_VALUE", music.getId());
            intent.putExtra("NORMAL_VALUE2", false);
            return Unit.INSTANCE;
        }

        ToFavoriteIntentInitializer() {
            super(1);
        }
    }
}
