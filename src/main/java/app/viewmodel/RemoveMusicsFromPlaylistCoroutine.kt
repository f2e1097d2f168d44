/*
 * Removes songs from playlists in two forms, a NormalViewModel extension and a suspend function
 * class holding its ids and a GroupDetailNormalModel, both doing the same work on the IO
 * dispatcher. Each makes one removeTracks call per song id with all given playlist ids, then posts
 * MusicPlaylistChangedEvent and shows a removal toast.
 */
package app.viewmodel

import app.event.MusicPlaylistChangedEvent
import app.media.ToastUtils
import app.music.repository.RepositoryProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

internal suspend fun NormalViewModel.removeMusicsFromPlaylistCoroutine(musicsId: List<Long>, playlistIds: List<Long>) = withContext(Dispatchers.IO) {
    musicsId.forEach {
        // With two songs and three playlists this makes two DAO calls, each passed the full list
        // of three playlist ids.
        playlistRepository.playlistDao.removeTracks(it, playlistIds)
    }
    EventBus.getDefault().post(MusicPlaylistChangedEvent())
    ToastUtils.showToast(true, R.string.str_music_removed, 1)
}

/** Removes the songs musicIds from the playlists playlistIds (the group detail screen's menu). */
class RemoveMusicsFromPlaylistCoroutine(
    private val playlistIds: List<Long>,
    private val viewModel: GroupDetailNormalModel,
    private val musicIds: List<Long>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        musicIds.forEach {
            RepositoryProvider.getPlaylistTrackRepository().playlistDao.removeTracks(it, playlistIds)
        }
        EventBus.getDefault().post(MusicPlaylistChangedEvent())
        ToastUtils.showToast(true, R.string.str_music_removed, 1)
    }
}
