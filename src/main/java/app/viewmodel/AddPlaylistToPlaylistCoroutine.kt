/*
 * Adds a set of songs to several playlists on the IO dispatcher, skipping any song a playlist
 * already holds. It then writes every new row in one batch insert and announces the change with an
 * EventBus event and a success toast.
 */
package app.viewmodel

import app.event.MusicPlaylistChangedEvent
import app.media.ToastUtils
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

class AddPlaylistToPlaylistCoroutine(
    private val vm: NormalViewModel,
    private val musicIds: List<Long>,
    private val playlists: List<Playlist>
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val playlistMusics = mutableListOf<PlaylistMusic>()
            val ids = vm.playlistRepository.playlistDao.getMusicIds(musicIds)
            for (playlist in playlists) {
                val existIds = vm.playlistRepository.getPlaylist(playlist.id)
                // New rows are numbered after the existing ones: with 3 songs already present, ids
                // at index 0 and 1 get positions 4 and 5.
                val offset = existIds.size
                // 此处注意歌单去重
                ids.forEachIndexed { index, id ->
                    if (!existIds.contains(id)) {
                        playlistMusics.add(PlaylistMusic(playlist.id, id, index + offset + 1))
                    }
                }
            }
            vm.playlistRepository.insertTracks(playlistMusics)
            EventBus.getDefault().post(MusicPlaylistChangedEvent())
            ToastUtils.show(true, R.string.str_success_add_playlist, 1)
        }
    }
}
