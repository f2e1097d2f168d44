/*
 * Works like the id-based variant, but reads each target id from a Playlist in songs. It finds
 * each playlist's music ids and queues a PlaylistMusic row for each playlistIds entry it lacks. It
 * then inserts everything at once, posts a change event and shows a success toast.
 */
package app.viewmodel

import android.widget.Toast
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import app.prefs.MusicPlaylistChangedEvent
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import app.media.ToastUtils

internal class AddMusicsToPlaylistCoroutine(
    private val viewModel: NormalViewModel,
    private val songs: List<Playlist>, private val playlistIds: List<Long>
) {

    suspend fun run() {
        val resultList: MutableList<PlaylistMusic?> = ArrayList<PlaylistMusic?>()
        for (playlist in songs) {
            val id = playlist.id
            val musicIds = viewModel.deleteRepository.getMusicIds(id)
            val size = musicIds.size
            for (i in playlistIds.indices) {
                // only add entries that are not already in this playlist
                if (!musicIds.any { it == playlistIds[i] }) {
                    val playlistMusic =
                        PlaylistMusic(id, playlistIds[i], i + size + 1)
                    resultList.add(playlistMusic)
                }
            }
        }
        // This runs once for all playlists, after every row is collected.
        viewModel.deleteRepository.insertAll(resultList)
        EventBus.getDefault().post(MusicPlaylistChangedEvent())
        ToastUtils.show(
            true,
            R.string.str_success_add_playlist,
            Toast.LENGTH_LONG
        )
    }
}
