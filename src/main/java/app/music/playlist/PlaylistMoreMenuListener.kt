/*
 * Handles the more-menu of one playlist row in PlaylistFragment2. Each branch logs an event
 * through SearchLogHelper and then acts on the captured Playlist. It can open the music picker to
 * add songs, delete the playlist, reopen the create dialog as an editor, queue it or play it next.
 * It can also open the playlist picker with its id. Delete, queue and play-next build their job on
 * AppDispatchers.background inside the shared playlist view model's scope, which is created on
 * first use.
 */
package app.music.playlist

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ads2.ActionCallback
import app.ads2.MusicDialogs
import com.music.player.mvvm.model.db.entity.Playlist
import app.util.ActivityNavigator
import app.util.AppDispatchers
import app.util.LogUtils
import app.media.ToastUtils
import app.viewmodel.DeletePlaylistByIdsCoroutine
import app.viewmodel.NormalViewModel
import app.viewmodel.PlaylistPlayNextJob
import app.viewmodel.PlaylistPlayQueueJob
import app.viewmodel.ViewModelHolder
import com.music.player.ui.activity.MusicSelectActivity
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal class PlaylistMoreMenuListener(
    private val playlistFragment: PlaylistFragment2,
    private val playlist: Playlist
) : ActionCallback {

    override fun onAction(vararg args: Any?) {
        // Only this first test casts args[0]; the later branches compare the boxed value directly,
        // so a non-Int first argument has already thrown here.
        if ((args[0] as Int) == R.id.playlist_item_add_more_music) {
            SearchLogHelper.logSearchEvent(playlistFragment, "歌单列表歌单增加更多歌曲", "歌单列表歌单增加更多歌曲")
            // PLAYLIST_ID is put here as a single Long, while the add-to-playlist branch puts it
            // as a LongArray, so each receiving screen must read the type its caller sends.
            ActivityNavigator.launchActivity(playlistFragment.requireActivity(),
                MusicSelectActivity::class.java, false, "PLAYLIST_ID", playlist.id)
        } else if (args[0] == R.id.playlist_item_delete_playlist) {
            SearchLogHelper.logSearchEvent(playlistFragment,
                "歌单列表歌单删除歌单", "歌单列表歌单删除歌单")
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = NormalViewModel()
            }
            val viewModel = ViewModelHolder.playlistViewModel!!
            // The id list is built from this one playlist before launching, so the coroutine keeps
            // only the ids and the view model, not the row.
            val ids = listOf(playlist.id)
            LogUtils.log("deletePlaylistByIds", ids)
            if (ids.isNotEmpty()) {
                viewModel.viewModelScope.launch(AppDispatchers.background) {
                    DeletePlaylistByIdsCoroutine(viewModel, ids)
                }
            }
        } else if (args[0] == R.id.playlist_item_edit_playlist) {
            SearchLogHelper.logSearchEvent(playlistFragment, "歌单列表歌单编辑歌单", "歌单列表歌单编辑歌单")
            // Editing reuses the create dialog: the fragment's newPlaylist is filled with this
            // playlist's name and icon so the dialog opens with its current values. saveToDb and
            // playlist are set before the dialog shows, so createCallback, which runs afterwards,
            // finds them already in place.
            playlistFragment.newPlaylist.run {
                setName(playlist.name)
                iconUri = playlist.iconUri
            }
            playlistFragment.saveToDb = false
            playlistFragment.playlist = playlist
            MusicDialogs.shared.showCreatePlaylistDialog(playlistFragment.requireActivity(),
                playlistFragment.newPlaylist, playlistFragment.createCallback)
        } else if (args[0] == R.id.playlist_item_add_play_list) {
            SearchLogHelper.logSearchEvent(playlistFragment, "歌单列表歌单添加到队列", "歌单列表歌单添加到队列")
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = NormalViewModel()
            }
            val viewModel = ViewModelHolder.playlistViewModel!!
            // Activity and id are taken on the main thread before launch; the background coroutine
            // never touches the fragment itself.
            val activity = playlistFragment.requireActivity()
            val playlistId = playlist.id
            LogUtils.log("playlistPlayQueue", playlistId)
            viewModel.viewModelScope.launch(AppDispatchers.background) {
                PlaylistPlayQueueJob(viewModel, playlistId, activity)
            }
        } else if (args[0] == R.id.playlist_item_play_next) {
            SearchLogHelper.logSearchEvent(playlistFragment,
                "歌单列表歌单下一首播放", "歌单列表歌单下一首播放")
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = NormalViewModel()
            }
            val viewModel = ViewModelHolder.playlistViewModel!!
            val activity = playlistFragment.requireActivity()
            val playlistId = playlist.id
            LogUtils.log("playlistPlayNext", playlistId)
            viewModel.viewModelScope.launch(AppDispatchers.background) {
                PlaylistPlayNextJob(viewModel, playlistId, activity)
            }
        } else if (args[0] == R.id.playlist_item_add_playlist) {
            SearchLogHelper.logSearchEvent(playlistFragment,
                "歌单列表歌单添加到歌单", "歌单列表歌单添加到歌单")
            // A playlist with no songs stops here with a long toast; musicCount 0 never reaches
            // the picker, while musicCount 1 does.
            if (playlist.musicCount == 0) {
                ToastUtils.show(true, R.string.str_nosong_add, Toast.LENGTH_LONG)
                return
            }
            // The playlist id goes as a one-element LongArray under PLAYLIST_ID, followed by the
            // LIST_FILTER flag set to true.
            ActivityNavigator.launchActivity(playlistFragment.requireActivity(),
                PlaylistSelectActivity::class.java, false, "PLAYLIST_ID",
                longArrayOf(playlist.id), "LIST_FILTER", true)
        }
    }
}
