package app.viewmodel

import app.event.PlaylistChangedEvent
import app.media.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

class DeletePlaylistByIdsCoroutine(private val vm: NormalViewModel, private val playlistIds: List<Long>) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            vm.playlistRepository.dao.deleteByIds(playlistIds)
            // The track entries of these playlists are removed as well, before observers are
            // notified.
            vm.musicRepository.dao.deletePlaylistTracksByPlaylistIds(playlistIds)
            EventBus.getDefault().post(PlaylistChangedEvent())
            ToastUtils.show(true, R.string.str_playlist_deleted, 1)
        }
    }
}
