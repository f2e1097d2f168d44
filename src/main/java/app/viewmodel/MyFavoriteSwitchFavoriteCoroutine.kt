package app.viewmodel

import com.music.player.mvvm.model.db.entity.MyFavorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

internal suspend fun MyFavoriteViewModel.switchFavoriteCoroutine(isFavorite: Boolean, musicId: Long) {
    withContext(Dispatchers.IO) {
        // Edits go to a copy, so the shared favorites list changes only under the mutex.
        val tempList: MutableList<MyFavorite> = ArrayList()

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

        // Replace the shared favorites cache while holding the mutex
        this@switchFavoriteCoroutine.mutex.lock()
        // finally releases the mutex even if clear or addAll throws.
        try {
            MyFavoriteViewModel.favorites.clear()
            MyFavoriteViewModel.favorites.addAll(tempList)
        } finally {
            this@switchFavoriteCoroutine.mutex.unlock()
        }
    }
}
