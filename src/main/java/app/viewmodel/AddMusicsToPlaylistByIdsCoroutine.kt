/*
 * For each id in ids, reads that id's existing music ids and builds a PlaylistMusic row for every
 * playlistIds entry not already among them. It then inserts all rows in one batch, posts a change
 * event and shows a success toast.
 */
package app.viewmodel

import android.widget.Toast
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import app.prefs.MusicPlaylistChangedEvent
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import app.media.ToastUtils

internal class AddMusicsToPlaylistByIdsCoroutine(
    private val viewModel: NormalViewModel,
    private val ids: List<Long>, private val playlistIds: List<Long>
) {

    suspend fun run() {
        val resultList: MutableList<PlaylistMusic?> = ArrayList<PlaylistMusic?>()
        for (id in ids) {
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
        // The insert, event and toast run once after both loops, even when resultList is empty.
        viewModel.deleteRepository.insertAll(resultList)
        EventBus.getDefault().post(MusicPlaylistChangedEvent())
        ToastUtils.show(
            true,
            R.string.str_success_add_playlist,
            Toast.LENGTH_LONG
        )
    }
}
