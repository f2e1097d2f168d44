package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.datastore.PlayConfig
import app.music.repository.RepositoryProvider
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.bean.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.MyFavorite
import com.music.player.mvvm.model.db.entity.PlayRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Collections
import kotlin.math.min

/**
 * Backs one group detail screen: loadMusic picks the source by loadType, and every result is
 * delivered through musicLiveData.
 */
class GroupDetailNormalModel : BaseViewModel2() {
    private val repository = RepositoryProvider.musicListRepository()
    private val favoriteRepository = RepositoryProvider.favoriteRepository()

    val musicLiveData = MutableLiveData<List<Music>>()

    /**
     * Holds the last loadType given to loadMusic; applyOrder treats 3 (favorites) differently for
     * time ordering.
     */
    var loadMode = 0

    private var favorites: List<MyFavorite> = ArrayList()
    private var playRecords = emptyList<PlayRecord>()

    var orderInfo = OrderInfo()
    private val sortMutex = Mutex()

    private suspend fun mergeFavorites() {
        favorites = favoriteRepository.loadTopFavorites()
        val allMusics = repository.musicIdMap
        val favoriteMusics = ArrayList<Music>()
        favorites.forEach {
            val music = allMusics[it.musicId]
            if (music != null) {
                // Writes onto the shared Music objects from musicIdMap; favorites with no matching
                // music are dropped.
                music.favoriteWeightOrder = it.weightOrder
                music.favoriteAddTime = it.addTime
                favoriteMusics.add(music)
            }
        }
        favoriteMusics.also {
            // Nothing is posted here; applyOrder launches a sort that posts the list.
            applyOrder(it, PlayConfig.nextOrder)
        }
    }

    private fun launchForMusics(musics: List<Music>) {
        launchSafe {
            playlistMusicLoadTask(musics)
        }
    }

    private fun resetOrderInfo() {
        orderInfo.name = SortOrder.NOT_SET
        orderInfo.artist = SortOrder.NOT_SET
        orderInfo.album = SortOrder.NOT_SET
        orderInfo.time = SortOrder.NOT_SET
        orderInfo.count = SortOrder.NOT_SET
        orderInfo.weight = SortOrder.NOT_SET
    }

    fun getMusicLyrics() {
        launchSafe {
            val savedMusics = ArrayList<Music>()
            val allMusics = repository.getMusics()
            repository.musicLock.withLock {
                allMusics.forEach {
                    if (it.lyricPath.isNotEmpty()) {
                        savedMusics.add(it)
                    }
                }
            }
            musicLiveData.postValue(savedMusics)
        }
    }

    fun loadMusic(loadType: Int, key: String?, id: Long, play: ((id: Any?) -> Unit)? = null) {
        loadMode = loadType
        launchSafe {
            withContext(bb.t0_2.c) {
                when (loadType) {
                    10 -> {
                        // This starts its own coroutine, and orderInfo only records time DESC; the
                        // lyric list keeps repository order.
                        getMusicLyrics()
                        resetOrderInfo()
                        orderInfo.time = SortOrder.DESC
                    }

                    1 -> {
                        if (!key.isNullOrEmpty()) {
                            val songs = repository.getAlbumMusic(key)
                            orderMusicByName(songs,(SortOrder.ASC))
                            // Runs as soon as the sort is launched, not after it posts.
                            play?.invoke(null)
                        }
                    }

                    2 -> {
                        if (!key.isNullOrEmpty()) {
                            val songs = repository.getArtistMusic(key)
                            orderMusicByName(songs,(SortOrder.ASC))
                            play?.invoke(null)
                        }
                    }

                    3 -> {
                        mergeFavorites()
                    }

                    4 -> {
                        orderInfo.count = SortOrder.DESC
                        // Only the 100 newest records are kept, then narrowed to the last week.
                        playRecords =
                            playRecordRepository.playlistDao.selectTopPlayRecords(100)
                        selectPlayRecordWeekPlayCount()
                    }

                    5 -> {
                        orderInfo.time = SortOrder.DESC
                        // 604800000 ms is 7 × 24 × 3600 × 1000, seven days.
                        val weekAgo = System.currentTimeMillis() - 604800000
                        val selectMusicBy =
                            playRecordRepository.playlistDao.selectPlayRecordsSince(
                                weekAgo, 100
                            )
                        loadPlayRecordMusics(selectMusicBy)
                    }

                    6 -> {
                        val musics = repository.getMusics()
                        orderMusicByCreateTime(musics, SortOrder.DESC, 100)
                    }

                    7 -> {
                        // An id of 0 posts nothing and never calls play.
                        if (id == 0L) return@withContext
                        val playlist = RepositoryProvider.playlistRepository().playlistDao.getPlaylist(id)
                        val tracks = RepositoryProvider.playlistTrackRepository().getPlaylistTracks(id)
                        // Tracks load in a separate coroutine, so play may run before they are
                        // posted.
                        launchForMusics(tracks)
                        play?.invoke(playlist)
                    }
                }
            }
        }
    }

    private fun loadPlayRecordMusics(records: List<PlayRecord>) {
        launchSafe {
            withContext(bb.t0_2.b) {
                val allMusics = repository.musicIdMap
                val selectMusics = ArrayList<Music>()
                records.forEach {
                    val music = allMusics[it.musicId]
                    if (music != null) {
                        // Records play data on the shared Music objects, as mergeFavorites does
                        // for favorites.
                        music.playRecordPlayCount = it.playCount
                        music.playRecordPlayTime = it.playTime
                        selectMusics.add(music)
                    }
                }
                musicLiveData.postValue(selectMusics)
            }
        }
    }

    fun applyOrder(list: List<Music>? = null, nextOrder: OrderInfo) {
        // Without a list this reorders what is shown now, so a list must already have been posted.
        val orderList = list ?: musicLiveData.value!!
        // Only the first set field counts, checked in the order name, artist, album, time, weight.
        if (nextOrder.name != SortOrder.NOT_SET) {
            orderMusicByName(orderList, nextOrder.name)
        } else if (nextOrder.artist != SortOrder.NOT_SET) {
            val artist = nextOrder.artist
            launchSafe {
                orderByArtist(orderList, artist)
            }
        } else if (nextOrder.album != SortOrder.NOT_SET) {
            val album = nextOrder.album
            launchSafe {
                orderByAlbum(orderList, album)
            }
        } else if (nextOrder.time != SortOrder.NOT_SET) {
            if (loadMode == 3) {//聚合顺序需要单独处理
                val time = nextOrder.time
                launchSafe {
                    orderByTime(orderList, time)
                }
                // Saved right away, before the launched sort finishes, so the next mergeFavorites
                // uses the same time order.
                PlayConfig.nextOrder = OrderInfo(time = time)
            } else {
                orderMusicByCreateTime(orderList, nextOrder.time)
            }
        } else if (nextOrder.weight != SortOrder.NOT_SET) {
            launchSafe {
                // The requested weight direction only selects this branch; the sort always runs
                // ascending.
                orderByWeight(orderList, SortOrder.ASC)
            }
        }
    }

    private fun orderMusicByCreateTime(
        list: List<Music>,
        sortType: SortOrder,
        sub: Int = -1,
    ) {
        launchSafe {
            withContext(bb.t0_2.b) {
                // Sorts in place under musicLock, the lock getMusicLyrics holds while reading
                // repository music.
                repository.musicLock.withLock {
                    if (sortType == SortOrder.ASC) {
                        // Null entries compare as equal, so they keep their relative position.
                        Collections.sort(list) { p0, p1 ->
                            if (p0 == null || p1 == null) {
                                return@sort 0
                            }
                            return@sort p0.createTime.compareTo(p1.createTime)
                        }
                    } else if (sortType == SortOrder.DESC) {
                        Collections.sort(list) { p0, p1 ->
                            if (p0 == null || p1 == null) {
                                return@sort 0
                            }
                            return@sort p1.createTime.compareTo(p0.createTime)
                        }
                    }
                }
                // Any sub other than -1 caps at 100 regardless of its value: 250 songs show the
                // first 100.
                val showSongs = if (sub != -1) {
                    list.subList(0, min(list.size, 100))
                } else {
                    list
                }
                // A new list is posted, so observers don't hold the list that was sorted in place.
                musicLiveData.postValue(ArrayList(showSongs))
                resetOrderInfo()
                orderInfo.time = sortType
            }
        }
    }

    private fun orderMusicByName(
        list: List<Music>?,
        sortType: SortOrder,
    ) {
        // A null list clears the screen with an empty list.
        if (list == null) {
            musicLiveData.postValue(ArrayList())
            return
        }
        launchSafe {
            withContext(bb.t0_2.b) {
                // namePinyin must be filled before the comparators read it.
                repository.makeNamePinyin()
                // Keeps two name sorts in this model from running at once.
                sortMutex.withLock {
                    if (sortType == SortOrder.ASC) {
                        Collections.sort(list) { p0, p1 ->
                            if (p0 == null || p1 == null) {
                                return@sort 0
                            }
                            return@sort p0.namePinyin.compareTo(p1.namePinyin, true)
                        }
                    } else if (sortType == SortOrder.DESC) {
                        Collections.sort(list) { p0, p1 ->
                            if (p0 == null || p1 == null) {
                                return@sort 0
                            }
                            return@sort p1.namePinyin.compareTo(p0.namePinyin, true)
                        }
                    }
                }
                // Posts the same instance that was sorted in place.
                musicLiveData.postValue(list)
                resetOrderInfo()
                orderInfo = OrderInfo(name = sortType)
            }
        }
    }

    fun reloadFavorite() {
        launchSafe {
            withContext(bb.t0_2.c) {
                delay(500)
                mergeFavorites()
            }
        }
    }

    fun selectPlayRecordWeekPlayCount() {
        launchSafe {
            withContext(bb.t0_2.b) {
                val weekAgo = System.currentTimeMillis() - 604800000
                val weekRecords = playRecords.filter {
                    it.playTime >= weekAgo
                }
                loadPlayRecordMusics(weekRecords)
            }
        }
    }

    // Runs the block in viewModelScope with the shared error and completion handlers
    private fun launchSafe(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(
            ScopeLauncher(bb.d0_2.a_2.c, this)
        ) {
            SafeLaunchCoroutine(this, block, ErrorHandler, CompleteHandler)
        }
    }
}
