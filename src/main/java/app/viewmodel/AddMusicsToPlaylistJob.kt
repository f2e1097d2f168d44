/*
 * Adds the given music ids to each listed playlist and skips ids a playlist already holds. Every
 * new row is built first and then written in one batch insert. After the insert, a
 * playlist-changed event goes out on EventBus and a success toast is shown. All of this runs on
 * the IO dispatcher.
 */
package app.viewmodel

import app.media.ToastUtils
import app.event.MusicPlaylistChangedEvent
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

/**
 * 添加到播放列表
 * @param playlistIds 播放列表id
 * @param viewModel 父Viewmodel
 * @param ids 将要添加的音乐id列表
 */
class AddMusicsToPlaylistJob(private val playlistIds: List<Long>, private val viewModel: NormalViewModel, private val ids: List<Long>) {

    suspend fun addMusicsToPlaylistByIds() {
        withContext(Dispatchers.IO) {
            val addPlaylistMusics = ArrayList<PlaylistMusic>()
            for (playlistId in playlistIds) {
                // The repository gives back the music ids already in this playlist, so its size
                // becomes the base position for new rows.
                val ls: List<Long> = viewModel.playlistRepository.getPlaylist(playlistId)
                val offset = ls.size
                var startIndex = 0
                for (musicId in ids) {
                    if (!ls.contains(musicId)) {
                        // startIndex also counts skipped ids, so positions keep their place in
                        // ids. For example, with 3 existing tracks and ids [a, b, c] where b is
                        // present, a gets position 4 and c gets position 6.
                        addPlaylistMusics.add(PlaylistMusic(playlistId, musicId, offset + startIndex + 1))
                    }
                    startIndex++
                }
            }
            // Rows for every playlist are written together, only after all playlists have been
            // read.
            viewModel.playlistRepository.insertTracks(addPlaylistMusics)
            EventBus.getDefault().post(MusicPlaylistChangedEvent())
            ToastUtils.showToast(true, R.string.str_success_add_playlist, 1)
        }
    }
}
