/*
 * Adds or removes a song from the favourites, writes the change through the DAO, and republishes
 * the updated favoriteItems list.
 */
package app.viewmodel

import androidx.room.CoroutinesRoom
import com.music.player.mvvm.model.db.entity.MyFavorite
import app.data.repo.MyFavoriteDaoImpl
import com.music.player.db.LongParamUpdateTask

suspend fun MyFavoriteViewModel.switchFavorite(checked: Boolean, musicId: Long) {
    val items = favoriteItems.value
    if (checked) {
        // The list must already be loaded; with 3 favourites the new entry gets position 4.
        val position = items!!.size + 1
        val myFavorite = MyFavorite(musicId, position, System.currentTimeMillis())
        repository.dao.insert(myFavorite)
        items.add(myFavorite)
        favoriteItems.value = items
    } else {
        val dao = repository.dao as MyFavoriteDaoImpl
        // The true argument runs LongParamUpdateTask for the music id inside a Room transaction.
        CoroutinesRoom.execute(dao.db, true, LongParamUpdateTask(dao, musicId))
        val position = items!!.indexOfFirst { musicId == it.musicId }
        // If the song is not in the list, the list is republished unchanged.
        if (position >= 0) {
            items.removeAt(position)
        }
        favoriteItems.value = items
    }
}
