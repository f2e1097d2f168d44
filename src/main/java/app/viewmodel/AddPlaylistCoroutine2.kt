/*
 * Adds the given songs to each chosen playlist, skipping songs it already holds, then saves all
 * new rows in one batch, posts a MusicPlaylistChangedEvent and shows a success toast.
 */
package app.viewmodel

import app.data.repo.Music
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import app.prefs.MusicPlaylistChangedEvent
import app.media.ToastUtils
import kotlinx.coroutines.coroutineScope
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

internal suspend fun NormalViewModel.addMusicsToPlaylists(musics: List<Music>, playlists: MutableList<Playlist>) = coroutineScope {
    val newItems = arrayListOf<PlaylistMusic>()
    val musicIds = deleteRepository.getDistinctMusicIds(musics)
    playlists.forEach { playlist ->
        val musicIdsInPlaylist = deleteRepository.getMusicIds(playlist.id)
        val size = musicIdsInPlaylist.size
        // New weights start after the playlist's current size, and an id already present still
        // uses up its index: with 3 existing songs, ids at index 0 and 2 get weights 4 and 6 when
        // index 1 is skipped.
        musicIds.forEachIndexed { index, newItem ->
            if (musicIdsInPlaylist.none { it == newItem }) {
                newItems.add(
                    PlaylistMusic(
                        playlistId = playlist.id,
                        musicId = newItem,
                        weightOrder = index + size + 1
                    )
                )
            }
        }
    }
    // This runs even when no row is new, so the event and toast follow either way.
    deleteRepository.insertAll(newItems)
    EventBus.getDefault().post(MusicPlaylistChangedEvent())
    ToastUtils.show(true, R.string.str_success_add_playlist, 1)
}
