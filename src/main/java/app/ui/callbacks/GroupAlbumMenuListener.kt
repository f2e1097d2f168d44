package app.ui.callbacks

import analytics.AdRevenueTracker
import androidx.lifecycle.viewModelScope
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import app.dialog.DialogHelper
import app.dialog.SelectionCallback
import app.util.ActivityNavigator
import app.permission.PermissionRequester
import app.viewmodel.DeleteMusicCoroutine2
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import app.base.BaseActivity
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlaylistSelectActivity
import java.util.Arrays
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * Menu callback bound to one song on the group detail screen; each menu choice acts on that song's
 * id and may report analytics or a menu click through the activity.
 */
class GroupAlbumMenuListener(val activity:GroupDetailNormalActivity, val music:Music):
    SelectionCallback {
    /**
     * Only args[0] is read and matched against menu item ids, so an empty args array throws before
     * any branch runs; extra arguments are ignored.
     */
    override fun onSelected(vararg args: Any) {


        when (args[0]) {
            R.id.group_album_play_next -> {
                GroupDetailNormalActivity.defaultFlag

                // The song id is wrapped in a one-element list, so the queue call receives exactly
                // this track.
                activity.viewModel.musicToPlayNext(activity, Arrays.asList(music.id))

                // A groupType of 1 selects the album event name; every other value, including 0,
                // selects the artist event name.
                if (activity.groupType == 1) {
                    AdRevenueTracker.getInstance(activity).logEvent("专辑歌曲下一首播放", "专辑歌曲下一首播放")
                } else {
                    AdRevenueTracker.getInstance(activity).logEvent("艺人歌曲下一首播放", "艺人歌曲下一首播放")
                }
            }
            R.id.group_album_add_play_list -> {
                GroupDetailNormalActivity.defaultFlag

                // Uses the same one-element id list as the play-next branch, but passes it to the
                // queue call instead.
                activity.viewModel.musicToPlayQueue(activity, Arrays.asList(music.id))

                if (activity.groupType == 1) {
                    AdRevenueTracker.getInstance(activity).logEvent("专辑歌曲添加到队列", "专辑歌曲添加到队列")
                } else {
                    AdRevenueTracker.getInstance(activity).logEvent("艺人歌曲添加到队列", "艺人歌曲添加到队列")
                }
            }

            R.id.group_album_add_playlist ->
            {

                activity.reportMenuClick(activity.actionAddToPlaylist)

                // The playlist picker opens with one extra under the key MUSIC_ID, whose value is
                // built from the same one-element id list.
                ActivityNavigator.launchActivity(activity, PlaylistSelectActivity::class.java, false, "MUSIC_ID", ha.o_2.Y(Arrays.asList(music.id)))

            }

            R.id.group_album_share ->
            {
                ActivityNavigator.shareMusic(activity,music)

                activity.reportMenuClick(activity.actionFavorite)

            }
            R.id.group_album_make_as_ring ->
            {
                // The ringtone work runs only from the subscriber given to the permission request,
                // so it waits on that request's result rather than running inline.
                PermissionRequester(activity).request("android.permission.MODIFY_AUDIO_SETTINGS").subscribe(a_2(activity, music))


                if (activity.groupType == 1) {
                    AdRevenueTracker.getInstance(activity).logEvent("专辑歌曲设为铃声", "专辑歌曲设为铃声")
                } else {
                    AdRevenueTracker.getInstance(activity).logEvent("艺人歌单_歌曲_更多_设为铃声", "艺人歌单_歌曲_更多_设为铃声")
                }
            }
            R.id.group_album_edit_tag ->
            {

                // The song, a tag model built from it and the editing flag are stored on the
                // activity before the dialog opens, so they already hold this song while the
                // dialog is showing.
                activity.currentMusic = music
                activity.musicTagInfo = MusicTagInfo(music)
                activity.isEditing2 = true
                DialogHelper.showModifyMusicDetail(activity, activity.musicTagInfo, activity.tagActionListener)


                activity.reportMenuClick(activity.actionHide)

            }

            R.id.group_album_delete_from_list ->
            {
                activity.reportMenuClick(activity.actionUnhide)

                val viewModel = activity.viewModel
                // The deletion job is built from the view model, this song and the activity, with
                // null as its last argument.
                val block = DeleteMusicCoroutine2(viewModel, music, activity as BaseActivity, null)
                val onError = ErrorHandler
                val onComplete = CompleteHandler
                // Run the deletion in the view model's scope, routing failures to the view model
                viewModel.viewModelScope.launch(
                    ScopeLauncher(CoroutineExceptionHandler.Key, viewModel),
                    block = SafeLaunchCoroutine(block, onError, onComplete, null)
                )

            }

            else -> {

            }
        }


    }
}
