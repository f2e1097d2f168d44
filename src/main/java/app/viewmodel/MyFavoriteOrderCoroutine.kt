/*
 * Saves a chosen favorites order. Each id's position in the given list becomes the weightOrder of
 * the matching entry in the shared MyFavoriteViewModel.favorites list, which is then written back
 * through the favorite DAO. The background variant only moves this work onto Dispatchers.IO.
 */
package app.viewmodel

import app.datastore.PlayConfig
import app.event.MusicFavoriteOrderChangeEvent
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.db.entity.MyFavorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

suspend fun MyFavoriteViewModel.saveFavoriteOrderInBackground(orderSustain: List<Long>) {
    withContext(Dispatchers.IO) {
        saveFavoriteOrder(orderSustain)
    }
}

suspend fun MyFavoriteViewModel.saveFavoriteOrder(orderSustain: List<Long>) {
    val favorites: List<MyFavorite> = MyFavoriteViewModel.favorites
    // Only the in-memory weight changes run under the mutex. The unlock sits in finally so that a
    // thrown exception does not leave the mutex held.
    mutex.lock()
    try {
        // For ids [9, 4], id 9 gets weight 0 and id 4 gets weight 1. Ids with no matching favorite
        // are skipped.
        orderSustain.forEachIndexed { idx, id ->
            favorites.find { it.musicId == id }?.weightOrder = idx
        }
    } finally { mutex.unlock() }
    favoriteRepository.favoriteDao.updateFavorites(favorites)
    // Reset the stored order to ascending and tell listeners the order changed
    PlayConfig.nextOrder = OrderInfo(weight = SortOrder.ASC)
    EventBus.getDefault().post(MusicFavoriteOrderChangeEvent())
}
