/*
 * Deletes favorites for the given music ids from the database on the IO dispatcher, drops them
 * from the shared in-memory favorites under the mutex, then posts a MusicFavoriteEvent to
 * EventBus.
 */
package app.viewmodel

import app.event.MusicFavoriteEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.media.DebugLog
import org.greenrobot.eventbus.EventBus

suspend fun MyFavoriteViewModel.removeMulti(musicIds: List<Long>) {
    withContext(Dispatchers.IO) {
        val deleted = favoriteRepository.favoriteDao.deleteByMusicIds(musicIds)
        DebugLog.logDebug("delete_items", deleted)
        mutex.withLock {
            MyFavoriteViewModel.favorites.removeAll { m -> musicIds.contains(m.musicId) }
        }
        EventBus.getDefault().post(MusicFavoriteEvent(null, false, ""))
    }
}
