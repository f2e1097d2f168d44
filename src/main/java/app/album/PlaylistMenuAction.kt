/*
 * Handles a menu choice made on one playlist in PlaylistFragment by reading the chosen menu item
 * id from the first argument and running the matching action: play next, add to queue, add to
 * another playlist, add more songs, edit or delete. Every branch first logs an analytics event
 * through AnalyticsHelper. Queue and delete actions run as coroutines in the fragment view model's
 * viewModelScope, each wrapped in SafeLaunchCoroutine with ErrorHandler and CompleteHandler.
 * Navigation actions start another activity with the playlist id as an extra, and editing fills
 * the fragment's shared editor fields before opening the dialog.
 */
package app.album

import androidx.lifecycle.viewModelScope
import app.datastore.PlayConfig
import app.dialog.DialogHelper
import app.dialog.SelectionCallback
import app.event.PlayQueueChangedEvent2
import app.media.DebugLog
import app.media.RecordState
import app.media.ToastUtils.showToast
import app.util.ActivityNavigator
import app.viewmodel.DeletePlaylistByIdsCoroutine
import app.viewmodel.PlaylistPlayNextCoroutine
import app.viewmodel.PlaylistPlayQueueCoroutine
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.ui.activity.MusicSelectActivity
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

/**
 * Tied to a single playlist; the hosting fragment supplies the view model, the activity and the
 * editor fields that the edit branch writes.
 */
class PlaylistMenuAction(
    val fragment: PlaylistFragment,
    val playlist: Playlist
) : SelectionCallback {

    override fun onSelected(vararg args: Any) {
        // args[0] must be an Int menu id, or the cast throws ClassCastException; empty args throws
        // ArrayIndexOutOfBoundsException, and an id with no branch here does nothing.
        when (args[0] as Int) {
            R.id.playlist_item_play_next -> {
                AnalyticsHelper.trackEvent(fragment, "歌单列表歌单下一首播放", "歌单列表歌单下一首播放")
                val viewModel = fragment.viewModel
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this branch expects an attached fragment.
                val activity = fragment.requireActivity()
                val id = playlist.id
                // while both flags are set only an event is posted instead of changing the queue
                if (PlayConfig.isRadioMode && RecordState.isRecording) {
                    EventBus.getDefault().post(PlayQueueChangedEvent2())
                    return
                }
                // The job belongs to viewModelScope, so it is cancelled when the view model is
                // cleared, not when the menu or fragment view goes away.
                viewModel.viewModelScope.launch(
                    ScopeLauncher(CoroutineExceptionHandler, viewModel),
                    block = SafeLaunchCoroutine(
                        PlaylistPlayNextCoroutine(viewModel, id, activity, null),
                        ErrorHandler,
                        CompleteHandler,
                        null
                    )
                )
            }
            R.id.playlist_item_add_playlist -> {
                AnalyticsHelper.trackEvent(fragment, "歌单列表歌单添加到歌单", "歌单列表歌单添加到歌单")
                // A playlist with no songs has nothing to copy, so a toast is shown and the picker
                // is never opened.
                if(playlist.songCount == 0){
                    showToast(resId = R.string.str_nosong_add)
                    return
                }
                // The id goes under PLAYLIST_ID as a one-element long array, with LIST_FILTER set
                // to true; the add-more-music branch uses the same key but passes a plain Long.
                ActivityNavigator.launchActivity(
                    fragment.requireActivity(),
                    PlaylistSelectActivity::class.java,
                    false,
                    "PLAYLIST_ID", longArrayOf(playlist.id),
                    "LIST_FILTER", true
                )
            }
            R.id.playlist_item_add_play_list -> {
                AnalyticsHelper.trackEvent(fragment, "歌单列表歌单添加到队列", "歌单列表歌单添加到队列")
                val viewModel = fragment.viewModel
                val activity = fragment.requireActivity()
                val id = playlist.id
                // This is the same radio-and-recording guard as play next: only the event is
                // posted and the queue is left unchanged.
                if (PlayConfig.isRadioMode && RecordState.isRecording) {
                    EventBus.getDefault().post(PlayQueueChangedEvent2())
                    return
                }
                DebugLog.logDebug("playlistPlayQueue", id)
                viewModel.viewModelScope.launch(
                    ScopeLauncher(CoroutineExceptionHandler, viewModel),
                    block = SafeLaunchCoroutine(
                        PlaylistPlayQueueCoroutine(viewModel, id, activity, null),
                        ErrorHandler,
                        CompleteHandler,
                        null
                    )
                )
            }
            R.id.playlist_item_add_more_music -> {
                AnalyticsHelper.trackEvent(fragment, "歌单列表歌单增加更多歌曲", "歌单列表歌单增加更多歌曲")
                ActivityNavigator.launchActivity(
                    fragment.requireActivity(),
                    MusicSelectActivity::class.java,
                    false,
                    "PLAYLIST_ID", playlist.id
                )
            }
            R.id.playlist_item_edit_playlist -> {
                AnalyticsHelper.trackEvent(fragment, "歌单列表歌单编辑歌单", "歌单列表歌单编辑歌单")
                // The dialog receives fragment.newPlaylist and fragment.createCallback, so these
                // shared fragment fields are set before it opens; createNewMode false together
                // with editingPlaylist marks the session as editing this playlist rather than
                // creating one.
                fragment.newPlaylist.name = playlist.name
                fragment.newPlaylist.uri = playlist.iconUri
                fragment.createNewMode = false
                fragment.editingPlaylist = playlist
                DialogHelper.INSTANCE.showPlaylistEditor(
                    fragment.requireActivity(),
                    fragment.newPlaylist,
                    fragment.defaultName,
                    fragment.createCallback, false
                )
            }
            R.id.playlist_item_delete_playlist -> {
                AnalyticsHelper.trackEvent(fragment, "歌单列表歌单删除歌单", "歌单列表歌单删除歌单")
                val viewModel = fragment.viewModel
                // Deletion takes a list of ids, and here that list holds exactly this playlist's
                // id.
                val list = listOf(playlist.id)
                DebugLog.logDebug("deletePlaylistByIds", list)
                if (list.isEmpty()) return
                viewModel.viewModelScope.launch(
                    ScopeLauncher(CoroutineExceptionHandler, viewModel),
                    block = SafeLaunchCoroutine(
                        DeletePlaylistByIdsCoroutine(viewModel, list, null),
                        ErrorHandler,
                        CompleteHandler,
                        null
                    )
                )
            }
        }
    }
}
