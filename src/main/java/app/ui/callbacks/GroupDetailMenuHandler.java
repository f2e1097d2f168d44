/*
 * Handles a choice from a song's menu on a playlist detail screen, where isFavorites tells whether
 * that list is the favorites list. The first argument is tested against six menu ids in turn, and
 * at most one branch runs. Play next and add to queue go through the activity's view model and log
 * an analytics event whose name depends on isFavorites. Add to playlist, share and edit tag work
 * on the activity directly. Delete from list takes a different path per flag: favorites go through
 * a player service intent, other playlists through a removal coroutine launched in the view
 * model's scope.
 */
package app.ui.callbacks;

import android.content.Intent;

import androidx.lifecycle.ViewModelKt;

import app.billing.log.PlayerUtils;
import app.dialog.DialogHelper;
import app.dialog.SelectionCallback;
import app.media.DebugLog;
import app.util.ActivityNavigator;
import app.viewmodel.GroupDetailNormalModel;
import app.viewmodel.RemoveMusicsFromPlaylistCoroutine;
import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;
import app.viewmodel.launch.SafeLaunchCoroutine;
import app.viewmodel.launch.ScopeLauncher;

import analytics.AdRevenueTracker;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;

import java.util.Arrays;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class GroupDetailMenuHandler implements SelectionCallback {
    public final GroupDetailNormalActivity activity;
    public final Music music;
    public final boolean isFavorites;

    public GroupDetailMenuHandler(GroupDetailNormalActivity activity, Music data, boolean isFavorite) {
        this.activity = activity;
        this.music = data;
        this.isFavorites = isFavorite;
    }

    @Override
    public void onSelected(Object... args) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args");
        // Only args[0] is read; an empty array throws ArrayIndexOutOfBoundsException before any
        // branch is chosen.
        Object selectedId = args[0];
        if (bb.i0_2.a(selectedId, R.id.mf_play_next)) {
            GroupDetailNormalActivity current = this.activity;
            int flag = GroupDetailNormalActivity.defaultFlag;
            current.getViewModel().playNext(this.activity, Arrays.asList(this.music.getId()));
            // The same view-model call runs either way; only the logged event name differs, and
            // that name is also passed as the event's second argument.
            if (!this.isFavorites) {
                AdRevenueTracker.getInstance(this.activity).logEvent("自定义歌单歌曲下一首播放", "自定义歌单歌曲下一首播放");
            } else {
                AdRevenueTracker.getInstance(this.activity).logEvent("我的最爱歌曲下一首播放", "我的最爱歌曲下一首播放");
            }
        } else if (bb.i0_2.a(selectedId, R.id.mf_add_play_list)) {
            GroupDetailNormalActivity current = this.activity;
            int flag = GroupDetailNormalActivity.defaultFlag;
            current.getViewModel().addToQueue(this.activity, Arrays.asList(this.music.getId()));
            if (!this.isFavorites) {
                AdRevenueTracker.getInstance(this.activity).logEvent("自定义歌单歌曲添加到队列", "自定义歌单歌曲添加到队列");
            } else {
                AdRevenueTracker.getInstance(this.activity).logEvent("我的最爱歌曲添加到队列", "我的最爱歌曲添加到队列");
            }
        } else if (bb.i0_2.a(selectedId, R.id.mf_add_playlist)) {
            // Here the click is reported before PlaylistSelectActivity is launched, so the report
            // is sent even if the launch call throws.
            GroupDetailNormalActivity reporting = this.activity;
            reporting.reportMenuClick(reporting.actionAddPlaylist);
            GroupDetailNormalActivity launching = this.activity;
            Object[] extras = new Object[2];
            extras[0] = "MUSIC_ID";
            List musicIds = Arrays.asList(this.music.getId());
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicIds, "asList(data.id)");
            extras[1] = ha.o_2.Y(musicIds);
            ActivityNavigator.launchActivity(launching, PlaylistSelectActivity.class, false, extras);
        } else if (bb.i0_2.a(selectedId, R.id.mfShare)) {
            ActivityNavigator.shareMusic(this.activity, this.music);
            GroupDetailNormalActivity reporting = this.activity;
            reporting.reportMenuClick(reporting.actionFavorite);
        } else if (bb.i0_2.a(selectedId, R.id.mfEditTag)) {
            // currentMusic and musicTagInfo must be set before showModifyMusicDetail, which
            // receives the activity's musicTagInfo field as it stands at the call.
            GroupDetailNormalActivity editing = this.activity;
            editing.currentMusic = this.music;
            editing.musicTagInfo = new MusicTagInfo(this.music);
            this.activity.isEditing2 = true;
            DialogHelper.INSTANCE.showModifyMusicDetail(this.activity, this.activity.musicTagInfo, this.activity.tagActionListener);
            GroupDetailNormalActivity reporting = this.activity;
            reporting.reportMenuClick(reporting.actionHide);
        } else if (bb.i0_2.a(selectedId, R.id.mfDeleteFromList)) {
            if (this.isFavorites) {
                // For favorites the song is not removed here directly: the player service is
                // started with the TO_FAVORITE action and an intent carrying the song id under
                // NORMAL_VALUE and false under NORMAL_VALUE2.
                PlayerUtils.startPlayerService(this.activity, "com.music.player.action.TO_FAVORITE", (ra.l_2<Intent, ga.n_2>) intent -> {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "it");
                    intent.putExtra("NORMAL_VALUE", music.getId());
                    intent.putExtra("NORMAL_VALUE2", false);
                    return ga.n_2.a;
                });
            } else {
                GroupDetailNormalActivity current = this.activity;
                int flag = GroupDetailNormalActivity.defaultFlag;
                GroupDetailNormalModel viewModel = current.getViewModel();
                List musicIds = Arrays.asList(this.music.getId());
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicIds, "asList(data.id)");
                // The playlist to remove from is the activity's groupId, wrapped in a one-element
                // list like the song id.
                List playlistIds = Arrays.asList(this.activity.groupId);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistIds, "asList(playlistId)");
                DebugLog.logDebug("addMusicsToPlaylist", musicIds, playlistIds);
                // The task is built from the playlist ids, the view model and the song ids, then
                // wrapped below in SafeLaunchCoroutine together with the ErrorHandler and
                // CompleteHandler singletons.
                RemoveMusicsFromPlaylistCoroutine removeTask = new RemoveMusicsFromPlaylistCoroutine(playlistIds, viewModel, musicIds, null);
                ErrorHandler onError = ErrorHandler.INSTANCE;
                CompleteHandler onComplete = CompleteHandler.INSTANCE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onError, "onError");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onComplete, "onComplete");
                // Using viewModelScope ties the removal's lifetime to the view model rather than
                // to this handler or the activity.
                bb.f0_2 scope = ViewModelKt.getViewModelScope(viewModel);
                int handlerFlag = bb.d0_2.a0;
                bb.d0_2.a_2 handlerKey = bb.d0_2.a_2.c;
                // runs the removal in the view model's scope
                bb.e_2.e(scope, new ScopeLauncher(handlerKey, viewModel), 0, new SafeLaunchCoroutine(removeTask, onError, onComplete, null), 2, null);
            }

            // The click is reported for both delete paths, after the service start or the
            // coroutine launch call returns.
            GroupDetailNormalActivity reporting = this.activity;
            reporting.reportMenuClick(reporting.actionUnhide);
        }
    }
}
