/*
 * Adds the checked tracks to each given playlist off the main thread, skipping tracks a playlist
 * already holds, then saves all new rows in one batch, posts a PlaylistChangedEvent and shows a
 * toast.
 */
package app.viewmodel

import app.event.PlaylistChangedEvent
import app.media.ToastUtils
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

suspend fun NormalViewModel.addMusicsToPlaylist(
    playlists: List<Playlist>,
    checkedMusicIds: List<Long>
) {

    withContext(Dispatchers.IO) {
        val addTracks = mutableListOf<PlaylistMusic>()
        playlists.forEach {
            val savedTracks = playlistRepository.getPlaylist(it.id)
            savedTracks.let { tracks ->
                val size = tracks.size
                // Order continues after the saved tracks: with 3 saved, checked index 0 gets order
                // 4 and index 2 gets order 6, even when index 1 was skipped.
                checkedMusicIds.forEachIndexed { id, musicId ->
                    val find = tracks.firstOrNull { itt ->
                        itt == musicId
                    }
                    if (find == null) {
                        addTracks.add(
                            PlaylistMusic(
                                playlistId = it.id,
                                musicId = musicId,
                                order = id + size + 1
                            )
                        )
                    }
                }
            }
        }
        // A single insert covers every playlist, and the event is posted only after it returns.
        playlistRepository.insertTracks(addTracks)

        EventBus.getDefault().post(PlaylistChangedEvent())


        ToastUtils.show(true, music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_success_add_playlist, 1)

    }

}
