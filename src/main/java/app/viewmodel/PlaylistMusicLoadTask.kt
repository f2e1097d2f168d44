/*
 * Resolves playlist entries to Music objects through the repository's id map on the Default
 * dispatcher and posts the ordered result to musicLiveData.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupDetailNormalModel.loadPlaylistMusics(playlistMusics: List<PlaylistMusic>) {
    withContext(Dispatchers.Default) {
        val musicMap = repository.musicIdMap
        val list = ArrayList<Music>()
        for (playlistMusic in playlistMusics) {
            // Entries whose musicId has no entry in the map are skipped silently.
            musicMap[playlistMusic.musicId]?.let { music ->
                list.add(music)
            }
        }
        musicLiveData.postValue(list)
    }
}
