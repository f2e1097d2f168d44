/*
 * Rebuilds the favorites list by looking up each stored favorite's musicId in the repository's
 * music map, stamping the found Music with its add time, and posting the result; ids absent from
 * the map are skipped.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.viewmodel.MyFavoriteViewModel
import kotlinx.coroutines.sync.withLock
import app.music.repository.RepositoryProvider
import java.util.ArrayList

suspend fun MyFavoriteViewModel.loadMusic() {
    val myFavorites = MyFavoriteViewModel.favorites
    val music: MutableList<Music> = ArrayList()
    val musicMap = RepositoryProvider.getMusicRepository().musicMap
    // The shared favorites list is read under the mutex, which removeMulti also holds while
    // removing entries.
    mutex.withLock {
        for (myFavorite in myFavorites) {
            val m = musicMap[myFavorite.musicId]
            if (m != null) {
                m.favoriteAddTime = myFavorite.addTime
                music.add(m)
            }
        }
    }
    favoritesLiveData.postValue(music)
}
