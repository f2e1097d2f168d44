/*
 * Builds a list of summary cards, each with a color, a count, an icon, a title string and a
 * numeric code, and publishes it through the mainTypes LiveData. loadData runs buildCards on the
 * IO dispatcher, and updateItemCounts runs updateCounts the same way. updateCounts only refreshes
 * the counts of cards that buildCards has already posted, matching them by position instead of
 * rebuilding them.
 */
package app.viewmodel

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.datastore.PlayConfig
import app.media.StringResources
import app.music.repository.RepositoryProvider
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.music.player.mvvm.model.bean.MainTypeInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class MainTypeViewModel : BaseViewModel() {

    /**
     * updateCounts changes the count on these same MainTypeInfo objects and then posts the same
     * list again.
     */
    val mainTypes = MutableLiveData<List<MainTypeInfo>>()

    private suspend fun buildCards() {
        val out = mutableListOf<MainTypeInfo>()

        // The hot card is only shown when the flag is set; it always counts 20
        if (PlayConfig.isDevice) {
            out.add(MainTypeInfo(0, 20, R.drawable.ic_card_hot, StringResources.getString3(R.string.p564), 12, R.drawable.ic_hot_top, R.drawable.bg_card_hot))
        }

        // The favorite count is the only one not capped at 100.
        val favCount = RepositoryProvider.favoriteRepository().favoriteDao.favoriteCount()
        out.add(MainTypeInfo(Color.parseColor("#FFFFC0C0"), favCount, R.drawable.ic_card_favorite, StringResources.getString3(R.string.str_my_favorite), 3))

        val freqCount = RepositoryProvider.getHistoryRepository().playlistDao.mostPlayedCount()
        // Counts are clamped, so 250 most-played entries show as 100 and 42 show as 42.
        out.add(MainTypeInfo(Color.parseColor("#FFCBC0FF"), minOf(100, freqCount), R.drawable.ic_card_frequent, StringResources.getString3(R.string.str_most_play), 4))

        // The 7L keeps the math in Long: 7 * 24 * 3600 * 1000 = 604,800,000 ms, which is one week
        // before now.
        val weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000
        val recCount = RepositoryProvider.getHistoryRepository().playlistDao.recentlyPlayedCount(weekAgo)
        out.add(MainTypeInfo(Color.parseColor("#FFFFD08A"), minOf(100, recCount), R.drawable.ic_card_recent, StringResources.getString3(R.string.str_recently_play), 5))

        // The recently-added count is the size of the whole list from getMusics, capped at 100.
        val addCount = RepositoryProvider.songRepository().getMusics().size
        out.add(MainTypeInfo(Color.parseColor("#FF96DDFF"), minOf(100, addCount), R.drawable.ic_card_add, StringResources.getString3(R.string.str_recently_add), 6))

        // postValue is used because this runs on an IO thread, not the main thread.
        mainTypes.postValue(out)
    }

    private suspend fun updateCounts() {
        // This returns early if no list has been delivered yet. postValue delivers later, so a
        // call made right after loadData can still see null here.
        val list = mainTypes.value ?: return
        if (list.isEmpty()) return

        // Cards are in the order built by buildCards
        var i = 0
        val isDevice = PlayConfig.isDevice
        if (isDevice) {
            // i++ moves the index on, so the favorite card sits at index 1 with the flag set and
            // at index 0 without it.
            list[i++].count = 20
        }
        list[i++].count = RepositoryProvider.favoriteRepository().favoriteDao.favoriteCount()
        list[i++].count = minOf(100, RepositoryProvider.getHistoryRepository().playlistDao.mostPlayedCount())
        val weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000
        list[i++].count = minOf(100, RepositoryProvider.getHistoryRepository().playlistDao.recentlyPlayedCount(weekAgo))
        // The last card takes i without incrementing it.
        list[i].count = minOf(100, RepositoryProvider.songRepository().getMusics().size)
        mainTypes.postValue(list)
    }

    fun loadData() {
        // The body switches to Dispatchers.IO because buildCards queries the DAOs and
        // repositories.
        viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler.Key, this),
            block = SafeLaunchCoroutine(
                {
                    withContext(Dispatchers.IO) {
                        buildCards()
                    }
                },
                ErrorHandler, CompleteHandler, null
            )
        )
    }

    /**
     * Call this only after loadData has delivered a list. It refreshes the counts but leaves the
     * colors, icons and titles unchanged.
     */
    fun updateItemCounts() {
        viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler.Key, this),
            block = SafeLaunchCoroutine(
                {
                    withContext(Dispatchers.IO) {
                        updateCounts()
                    }
                },
                ErrorHandler, CompleteHandler, null
            )
        )
    }
}
