/*
 * Checks whether the current track has a row in the favorite table through a one-parameter Room
 * query, then reports the result to the handler's service.
 */
package app.mapper

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.repo.DaoProvider
import app.data.repo.MyFavoriteDaoImpl
import com.music.player.db.FavoriteQuery
import com.music.player.mvvm.ui.service.AudioPlayerService

suspend fun checkFavoriteStatus(owner: QueueSelectionHandler) {
    val repo = DaoProvider.getFavoriteRepo()
    // Throws if no track is current.
    val id = AudioPlayerService.currentMusic!!.id
    val dao = repo.dao as MyFavoriteDaoImpl
    val query = RoomSQLiteQuery.acquire("SELECT * FROM my_favorite where music_id= ?", 1)
    query.bindLong(1, id)
    // A matching row means the current track is a favorite.
    val isMyFavorite = CoroutinesRoom.execute(dao.db, false, FavoriteQuery(dao, query)) != null
    owner.service.updateFavorite(isMyFavorite, id)
}
