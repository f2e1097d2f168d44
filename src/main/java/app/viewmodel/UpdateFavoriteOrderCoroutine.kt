package app.viewmodel

import androidx.room.CoroutinesRoom
import com.music.player.data.SortOrder
import com.music.player.db.ListDeleteTask
import app.prefs.FavoriteOrderChangedEvent
import app.prefs.OrderInfo
import app.prefs.PlayConfig
import app.data.repo.MyFavoriteDaoImpl
import org.greenrobot.eventbus.EventBus

class UpdateFavoriteOrderCoroutine(
    private val viewModel: MyFavoriteViewModel, private val musicIds: List<Long>
) {
    suspend fun run() {

        var itemList = viewModel.favoriteItems.value!!

        // Each item's weightOrder becomes its id's index in musicIds. Ids with no matching item
        // still advance the index. Items absent from musicIds keep their old weightOrder.
        var index = 0
        musicIds.forEach { id ->
            val item = itemList.firstOrNull { it.musicId == id }
            item?.weightOrder = index
            index++
        }
        // stores the new order in one database transaction
        val dao = viewModel.repository.dao as MyFavoriteDaoImpl
        CoroutinesRoom.execute(dao.db, true, ListDeleteTask(dao, itemList))
        // LiveData setValue must run on the main thread, so run() has to be called from there.
        viewModel.favoriteItems.value=itemList
        // Switches the sort to weight ascending so the saved order is what gets shown.
        PlayConfig.selectedSort = OrderInfo(weight = SortOrder.ASC)
        EventBus.getDefault().post(FavoriteOrderChangedEvent())

    }
}
