/*
 * Collects the ids of at most the first 100 repository tracks while holding the repository's music
 * lock, then opens the playlist selection screen with them passed as a long array under the
 * MUSIC_ID extra.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.util.ActivityNavigator
import app.music.repository.RepositoryProvider
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.sync.withLock

suspend fun addPlaylistFromAdd(context: FragmentActivity) {
    var musicList = RepositoryProvider.getRepository().getMusics()
    var ids: List<Long>? = null
    val mutex = RepositoryProvider.getRepository().musicLock
    mutex.withLock {
        // The min caps the slice: 250 tracks keep indices 0 to 99, while 30 tracks keep all 30.
        musicList = musicList.subList(0, Math.min(musicList.size, 100))
        ids = musicList.map { it.id }
    }
    if (ids != null) {
        ActivityNavigator.launchActivity(
            context,
            PlaylistSelectActivity::class.java,
            false,
            "MUSIC_ID",
            ids!!.toLongArray()
        )
    }
}
