package app.viewmodel

import app.event.PlaylistChangedEvent
import app.media.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

internal suspend fun NormalViewModel.removeMusicsFromPlaylistCoroutine(musicsId: List<Long>, playlistIds: List<Long>) = withContext(Dispatchers.IO) {
    musicsId.forEach {
        playlistTrackRepository.playlistDao.removeTracks(it, playlistIds)
    }
    // Posted once, after every removal, so listeners reload a single time; it still posts when
    // musicsId is empty.
    EventBus.getDefault().post(PlaylistChangedEvent())
    ToastUtils.showToast(true, R.string.str_music_removed, 1)
}
