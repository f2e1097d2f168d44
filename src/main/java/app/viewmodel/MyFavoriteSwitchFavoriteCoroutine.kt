package app.viewmodel

import com.music.player.mvvm.model.db.entity.MyFavorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

internal suspend fun MyFavoriteViewModel.switchFavoriteCoroutine(isFavorite: Boolean, musicId: Long) {
    withContext(Dispatchers.IO) {
        // Edits go to a copy taken under the mutex, which is held until the copy replaces the
        // shared favorites list, so no change made in between is lost.
        val tempList: MutableList<MyFavorite> = ArrayList()

        this@switchFavoriteCoroutine.mutex.lock()
        // finally releases the mutex even if the database call, clear or addAll throws.
        try {
            tempList.addAll(MyFavoriteViewModel.favorites)

            if (isFavorite) {
                val favorite = MyFavorite(
                    musicId = musicId,
                    weightOrder = tempList.size + 1,
                    addTime = System.currentTimeMillis()
                )
                this@switchFavoriteCoroutine.favoriteRepository.favoriteDao.insert(favorite)
                tempList.add(favorite)
            } else {
                this@switchFavoriteCoroutine.favoriteRepository.favoriteDao.removeFavorite(musicId)
                for (i in tempList.indices) {
                    val f = tempList[i]
                    // Only the first entry with this musicId is removed.
                    if (f.musicId == musicId) {
                        tempList.removeAt(i)
                        break
                    }
                }
            }

            // Replace the shared favorites cache while still holding the mutex
            MyFavoriteViewModel.favorites.clear()
            MyFavoriteViewModel.favorites.addAll(tempList)
        } finally {
            this@switchFavoriteCoroutine.mutex.unlock()
        }
    }
}
