package app.viewmodel

import androidx.room.CoroutinesRoom
import app.data.repo.MyFavoriteDaoImpl
import app.prefs.SongSelection
import app.util.LogUtils
import com.music.player.db.FavoriteDeleteByMusicIdsTask
import org.greenrobot.eventbus.EventBus

suspend fun MyFavoriteViewModel.removeFavorite(musicIds: List<Long>) {
    val dao = repository.dao as MyFavoriteDaoImpl
    val deleteItems = CoroutinesRoom.execute(dao.db, true, FavoriteDeleteByMusicIdsTask(dao, musicIds))
    LogUtils.logInfo("delete_items", deleteItems)
    // Requires favorites to be loaded. The in-memory list drops the same ids that were deleted in
    // the database.
    val list = favoriteItems.value!!
    list.removeAll { musicIds.contains(it.musicId) }
    // Reassigning the same list instance is what notifies observers.
    favoriteItems.value = list
    EventBus.getDefault().post(SongSelection(null, false))
}
