/*
 * Handles a shorter playlist menu for PlaylistFragment2 with three actions: add to queue, play
 * next and add to another playlist. Unlike the more-menu listener, it uses the fragment's own
 * PlaylistViewModel rather than the shared holder. Each task is started in that view model's scope
 * and is given only the activity. Each branch logs its event before doing anything else.
 */
package app.music.playlist

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ads2.ActionCallback
import com.music.player.mvvm.model.db.entity.Playlist
import app.media.ToastUtils
import app.viewmodel.AddPlayNextFromAddTask
import app.viewmodel.AddPlayQueueFromAddTask
import app.viewmodel.AddPlaylistFromAddTask
import app.viewmodel.PlaylistViewModel
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal class PlaylistSongMenuListener(
    private val playlistFragment: PlaylistFragment2,
    private val playlist: Playlist
) : ActionCallback {

    override fun onAction(vararg args: Any?) {
        when (args[0] as Int) {
            R.id.playlist_item_add_play_list -> {
                SearchLogHelper.logSearchEvent(playlistFragment,
                    "歌单列表歌单添加到队列", "歌单列表歌单添加到队列")
                val viewModel = playlistFragment.getViewModel<PlaylistViewModel>()
                // The activity is read before launch, so the coroutine does not depend on the
                // fragment still being attached when it runs.
                val activity = playlistFragment.requireActivity()
                viewModel.viewModelScope.launch { AddPlayQueueFromAddTask(activity) }
            }

            R.id.playlist_item_play_next -> {
                SearchLogHelper.logSearchEvent(playlistFragment,
                    "歌单列表歌单下一首播放", "歌单列表歌单下一首播放")
                val viewModel = playlistFragment.getViewModel<PlaylistViewModel>()
                val activity = playlistFragment.requireActivity()
                viewModel.viewModelScope.launch { AddPlayNextFromAddTask(activity) }
            }

            R.id.playlist_item_add_playlist -> {
                SearchLogHelper.logSearchEvent(playlistFragment,
                    "歌单列表歌单添加到歌单", "歌单列表歌单添加到歌单")
                // Only add-to-playlist checks for songs; an empty playlist shows a long toast and
                // returns before any task is launched, while queue and play-next launch whatever
                // the count.
                if (playlist.musicCount == 0) {
                    ToastUtils.show(true, R.string.str_nosong_add, Toast.LENGTH_LONG)
                    return
                }
                val viewModel = playlistFragment.getViewModel<PlaylistViewModel>()
                val activity = playlistFragment.requireActivity()
                viewModel.viewModelScope.launch { AddPlaylistFromAddTask(activity) }
            }
        }
    }
}
