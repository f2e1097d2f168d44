/*
 * Loads albums from the repository and hands them to one of two sorter objects chosen by
 * PlayConfig.pendingOrder, with the name sort taking priority over the song-count sort. loadAlbum
 * fetches on the IO dispatcher and passes the result to sortAlbums, which starts the sort in its
 * own coroutine. Each sorter receives this view model, a mutable copy of the list and the chosen
 * order.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import analytics.AdRevenueTracker
import app.datastore.PlayConfig
import app.media.AppContextHolder
import com.music.player.data.SortOrder
import app.music.repository.AlbumItem
import app.music.repository.MusicListRepository
import app.music.repository.RepositoryProvider
import app.viewmodel.launch.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class AlbumViewModel : BaseViewModel2() {

    val repository: MusicListRepository = RepositoryProvider.getRepository()

    val albums = MutableLiveData<List<AlbumItem>?>()

    val sortMutex = Mutex()

    /** Runs block in viewModelScope; a failure is reported, not thrown. */
    private fun launchSafe(block: suspend CoroutineScope.() -> Unit) = launch(block = block)

    /**
     * The repository call runs on the IO dispatcher. sortAlbums then launches its own coroutine,
     * so this one ends without waiting for the sort to finish.
     */
    fun loadAlbum() {
        launchSafe {
            withContext(Dispatchers.IO) {
                val list = repository.getAlbums()
                sortAlbums(list)
            }
        }
    }

    /**
     * A null list means re-sort whatever albums already holds. Name is checked first: with name
     * ASC and count DESC, only the name sort runs. When both are NOT_SET, nothing is launched and
     * albums is not updated by this call.
     */
    fun sortAlbums(list: List<AlbumItem>?) {
        val mitems = list ?: albums.value!!
        if(PlayConfig.pendingOrder.name != SortOrder.NOT_SET) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("专辑排序选择专辑名", "专辑排序选择专辑名")
            // The order is read before launching, so the coroutine uses the value seen at call
            // time, and the sorter gets its own mutable copy rather than the caller's list.
            val order = PlayConfig.pendingOrder.name
            launchSafe {
                AlbumOrderByNameContinuation(this@AlbumViewModel, mitems.toMutableList(), order).invoke()
            }
        }
        else if(PlayConfig.pendingOrder.count != SortOrder.NOT_SET) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("专辑排序选择歌曲数量", "专辑排序选择歌曲数量")
            val order = PlayConfig.pendingOrder.count

            launchSafe {
                AlbumOrderCoroutine(this@AlbumViewModel, mitems.toMutableList(), order).run()
            }
        }
    }

}
