/*
 * Fetches radio stations from the remote service in pages of 20 and turns each into a RadioItem
 * with a readable location. Each item is marked as liked when its uuid matches one in the local
 * radio repository. The fetch and search both replace radioList and set emptyState.
 * updateFavoriteList later re-checks those likes on the list already shown.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.datastore.PlayConfig
import app.model.RadioSortType
import app.music.repository.RepositoryProvider
import app.viewmodel.launch.launch
import com.music.player.mvvm.model.db.entity.RadioItem
import com.music.player.net.model.RadioStateData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.RequestManager

class RadioViewModel: BaseViewModel() {

    /**
     * Local store whose getRadioItems result decides each item's isLike by matching uuid against
     * stationuuid.
     */
    private val repository = RepositoryProvider.getRadioRepository()

    private val pendingList = MutableLiveData<List<RadioItem>>()
    val radioList = MutableLiveData<List<RadioItem>>()
    val stateList = MutableLiveData<List<RadioStateData>>()
    private var countryCode = ArrayList<String>()
    /**
     * True only when a request at offset 0 returns no stations, and false after any other
     * completed load.
     */
    val emptyState = MutableLiveData<Boolean>()

    /**
     * Maps the sort type to the API's order string, for example POPULAR becomes "clickcount", and
     * any unmatched type falls back to "random".
     */
    fun getRadioList(offset: Int, orderType: RadioSortType = RadioSortType.RANDOM) {
        val radioOrderType = when (orderType) {
            RadioSortType.NAME -> "name"
            RadioSortType.POPULAR -> "clickcount"
            RadioSortType.AREA -> "state"
            else -> "random"
        }

        launch({
            withContext(Dispatchers.IO) {
                // Local records are read before the network call, so every station can be marked
                // in the same pass.
                val list = repository.getRadioItems()
                val stations = RequestManager.requestService
                    .getRadioStations(api = PlayConfig.apiHost, offset = offset, limit = 20, order = radioOrderType)
                val radioList: MutableList<RadioItem> = ArrayList()
                stations.forEach {
                    // A state of "Bavaria" with country "Germany" gives "Bavaria, Germany", and an
                    // empty or null state gives the country alone.
                    val location = if (it.state.isNullOrEmpty()) it.country else "${it.state}, ${it.country}"
                    val item = RadioItem(it.name, location  , it.favicon, it.url, it.codec, it.stationuuid, 3)
                    // With no local records, isLike keeps whatever default RadioItem sets.
                    if (!list.isNullOrEmpty()) {
                        val record = list.firstOrNull { r -> r.uuid == it.stationuuid }
                        item.isLike = record != null
                    }
                    radioList.add(item)
                }
                // An empty later page posts false, so the empty state shows only when the first
                // page is empty.
                if (offset == 0 && stations.isEmpty()) {
                    emptyState.postValue(true)
                } else {
                    emptyState.postValue(false)
                }
                // The label is needed because the local radioList shadows the property, and the
                // new page replaces the posted list rather than extending it.
                this@RadioViewModel.radioList.postValue(radioList)
            }
        })
    }

    /**
     * Searches stations whose country exactly equals the search text, in random order, 20 per
     * page, with the same mapping and like marking as getRadioList.
     */
    fun searchRadioStations(search: String, offset: Int) {
        launch({
            withContext(Dispatchers.IO) {
                val list = repository.getRadioItems()
                val stations = RequestManager.requestService
                    .searchStationsByTag(PlayConfig.apiHost, "countryexact", search,offset, 20, "random")
                val radioList: MutableList<RadioItem> = ArrayList()
                stations.forEach {
                    val location = if (it.state.isNullOrEmpty()) it.country else "${it.state}, ${it.country}"
                    val item = RadioItem(it.name, location, it.favicon, it.url, it.codec, it.stationuuid, 3)
                    if (!list.isNullOrEmpty()) {
                        val record = list.firstOrNull { r -> r.uuid == it.stationuuid }
                        item.isLike = record != null
                    }
                    radioList.add(item)
                }
                if (offset == 0 && stations.isEmpty()) {
                    emptyState.postValue(true)
                } else {
                    emptyState.postValue(false)
                }
                this@RadioViewModel.radioList.postValue(radioList)
            }
        })
    }

    /**
     * Items in the current list are changed in place and then posted again, so likes added or
     * removed elsewhere show up.
     */
    fun updateFavoriteList() {
        launch({
            withContext(Dispatchers.IO) {
                val list = radioList.value
                // An empty or unset list returns at once, without touching emptyState.
                if (list.isNullOrEmpty()) {
                    return@withContext
                }
                val result = repository.getRadioItems()
                val newList: MutableList<RadioItem> = ArrayList()
                list.forEach {
                    if (!result.isNullOrEmpty()) {
                        it.isLike = result.any { that -> it.uuid == that.uuid }
                    } else {
                        it.isLike = false
                    }
                    newList.add(it)
                }
                if (newList.isEmpty()) {
                    emptyState.postValue(true)
                } else {
                    emptyState.postValue(false)
                }
                radioList.postValue(newList)
            }
        })
    }


}
