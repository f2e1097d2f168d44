/*
 * Picks one of the server's popular-song type lists by the current week of the month and exposes
 * its pub_time. It then loads that type list's songs. It can also refresh the shown musicList with
 * local state found by videoId.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.DebugLog
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.net.model.MusicTypelist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.RequestManager
import java.util.Calendar

class PopularSongModel : NormalViewModel() {
    val musicList = MutableLiveData<MutableList<Music>?>()
    val pubTime: MutableLiveData<String> = MutableLiveData("")
    fun getPopularList() {
        val calendar = Calendar.getInstance()
        val currentWeek = calendar[Calendar.WEEK_OF_MONTH]
        DebugLog.logDebug("当前周是：%d", currentWeek)
        // WEEK_OF_MONTH is usually 1-based (0 in some locales), so subtracting 1 and clamping at 0 gives a 0-based index into the list.
        val weekValue = maxOf(currentWeek - 1, 0)
        DebugLog.logDebug("popular_week", weekValue + 1)
        viewModelScope.launch(Dispatchers.IO) {
            RequestManager.getPopulationTypes(onResult = { list: List<MusicTypelist> ->
                if (list.size != 0) {
                    var typelist: MusicTypelist
                    // If the server returned fewer entries than the week index, the last entry is
                    // used. For example, week 5 gives index 4, and with 3 entries list[2] is
                    // chosen. An empty list posts nothing.
                    if (list.size <= weekValue) {
                        typelist = list[list.size - 1]
                    } else {
                        typelist = list[weekValue]
                    }
                    pubTime.postValue(typelist.pub_time)
                    // load is started as its own coroutine from inside the result callback.
                    viewModelScope.launch(Dispatchers.IO) {
                        load(typelist)
                    }
                }
            })
        }
    }

    /**
     * Does nothing until a list has been posted to musicList.
     */
    fun updateMusicList() {
        val list: MutableList<Music>? = musicList.value
        if (list == null) return
        viewModelScope.launch(Dispatchers.IO) {
            val cache = RepositoryProvider.musicListRepository().getMusics();
            // Each shown item is matched to a cached local copy by videoId and takes its playing
            // flag, id, path, uri and source type. Items with no match are left unchanged.
            for (ml in list) {
                var c = cache.find { it.videoId == ml.videoId }
                if (c != null) {
                    ml.isPlaying = c.isPlaying;
                    ml.id = c.id
                    ml.path = c.path
                    ml.uri = c.uri
                    ml.sourceType = c.sourceType
                }
            }
            // The same list object is posted again, now changed in place.
            musicList.postValue(list)
        }
    }
}
