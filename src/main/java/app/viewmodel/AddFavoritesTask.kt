/*
 * Adds songs to favorites on the IO dispatcher, placing each new one after the existing entries,
 * then refills MyFavoriteViewModel.favorites with the combined list and posts an order-change
 * event followed by a favorite event.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.MyFavorite
import app.event.MusicFavoriteEvent
import app.event.MusicFavoriteOrderChangeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

// Stores the ids that are not favorited yet and notifies listeners
suspend fun NormalViewModel.addFavorites(musicIds: List<Long>) {
    withContext(Dispatchers.IO) {
        var favorites = historyRepository.loadTopFavorites()

        val newFavorites = mutableListOf<MyFavorite>()

        musicIds.forEach { musicId ->
            val favorite = favorites.firstOrNull {
                it.musicId == musicId
            }
            // An id is skipped if it is already stored or already queued in this call, so repeated
            // ids give one entry. The middle argument counts stored plus queued plus one: with 3
            // stored and 1 queued, the next entry gets 5.
            if (favorite == null && newFavorites.none { it.musicId == musicId }) {
                newFavorites.add(
                    MyFavorite(musicId, favorites.size + newFavorites.size + 1, System.currentTimeMillis())
                )
            }
        }

        historyRepository.favoriteDao.insertAll(newFavorites)

        favorites.addAll(newFavorites)

        // The shared list is cleared and refilled in place with the stored entries followed by the
        // new ones.
        MyFavoriteViewModel.favorites.clear()
        MyFavoriteViewModel.favorites.addAll(favorites)
        EventBus.getDefault().post(MusicFavoriteOrderChangeEvent())
        EventBus.getDefault().post(MusicFavoriteEvent(null, true, null))
    }
}
