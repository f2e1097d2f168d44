/*
 * Loads a list of Music for one detail screen, picked by a numeric load type, and re-sorts it on
 * request, publishing each result through musicLiveData. loadMusic chooses the source (album,
 * artist, favorites, play records, newest additions, songs with lyrics or a playlist) and passes
 * the songs to a sort helper or a record-merging step. applyOrder later re-sorts the current or a
 * given list by the first set field of an OrderInfo. Each step runs in its own coroutine started
 * by launchSafe, so calls return before the list is posted. After a sort, orderInfo is cleared and
 * set to the order just applied, and loadMode keeps the last load type for applyOrder.
 */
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
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.MyFavorite
import com.music.player.mvvm.model.db.entity.PlayRecord
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Collections
import kotlin.math.min

class GroupDetailNormalModel : BaseViewModel2() {
    val repository = RepositoryProvider.musicListRepository()
    private val favoriteRepository = RepositoryProvider.favoriteRepository()
    private val playRecordRepository = RepositoryProvider.getHistoryRepository()

    /**
     * Every loader publishes with postValue, so it can be called from the Default or IO dispatcher
     * that the helpers switch to.
     */
    val musicLiveData = MutableLiveData<List<Music>>()

    /**
     * Set by loadMusic before its coroutine starts, so applyOrder already sees 3 when the
     * favorites list is being ordered.
     */
    var loadMode = 0

    private var favorites: List<MyFavorite> = ArrayList()
    /**
     * Filled by load type 4 and read later by selectPlayRecordWeekPlayCount, so that method sees
     * an empty list if it runs first.
     */
    var playRecords = emptyList<PlayRecord>()

    /**
     * Records the sort last applied; resetOrderInfo clears every field to NOT_SET before one field
     * is set again.
     */
    var orderInfo = OrderInfo()
    /**
     * Serializes the name and artist sorts; create-time sorts lock repository.musicLock instead.
     */
    val sortMutex = Mutex()

    /**
     * Loads the favorites and looks each one up by music id, copying its weight and add time onto
     * the shared Music object; favorites whose id is missing from the map are dropped. The list is
     * then ordered with the saved PlayConfig.nextOrder, which also posts it; if every field of
     * that order is NOT_SET, no branch in applyOrder runs and nothing is posted.
     */
    private suspend fun mergeFavorites() {
        favorites = favoriteRepository.loadTopFavorites()
        val allMusics = repository.musicIdMap
        val favoriteMusics = ArrayList<Music>()
        favorites.forEach {
            val music = allMusics[it.musicId]
            if (music != null) {
                music.favoriteWeightOrder = it.weightOrder
                music.favoriteAddTime = it.addTime
                favoriteMusics.add(music)
            }
        }
        favoriteMusics.also {
            applyOrder(it, PlayConfig.nextOrder)
        }
    }

    fun launchForMusics(musics: List<PlaylistMusic>) {
        launchSafe {
            loadPlaylistMusics(musics)
        }
    }

    fun resetOrderInfo() {
        orderInfo.name = SortOrder.NOT_SET
        orderInfo.artist = SortOrder.NOT_SET
        orderInfo.album = SortOrder.NOT_SET
        orderInfo.time = SortOrder.NOT_SET
        orderInfo.count = SortOrder.NOT_SET
        orderInfo.weight = SortOrder.NOT_SET
    }

    /**
     * Keeps only songs whose lyricPath is non-empty, reading them under musicLock, and posts them
     * in repository order.
     */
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

    /**
     * Unknown load types match no branch and post nothing. For types 1 and 2, orderMusicByName
     * only launches the sort, so play runs before the sorted list is posted.
     */
    fun loadMusic(loadType: Int, key: String?, id: Long, play: ((id: Any?) -> Unit)? = null) {
        loadMode = loadType
        launchSafe {
            withContext(Dispatchers.IO) {
                when (loadType) {
                    10 -> {
                        // getMusicLyrics starts its own coroutine, so orderInfo is set here before
                        // the lyric list arrives.
                        getMusicLyrics()
                        resetOrderInfo()
                        orderInfo.time = SortOrder.DESC
                    }

                    1 -> {
                        if (!key.isNullOrEmpty()) {
                            val songs = repository.getAlbumMusic(key)
                            // Album and artist songs always start in ascending name order.
                            orderMusicByName(songs,(SortOrder.ASC))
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
                        // Takes the top 100 records; the week filter is applied afterwards, so at
                        // most 100 songs remain.
                        playRecords =
                            playRecordRepository.playlistDao.selectTopPlayRecords(100)
                        selectPlayRecordWeekPlayCount()
                    }

                    5 -> {
                        orderInfo.time = SortOrder.DESC
                        // 604800000 ms is seven days, so only records played since this moment a
                        // week ago are requested, limited to 100.
                        val weekAgo = System.currentTimeMillis() - 604800000
                        val selectMusicBy =
                            playRecordRepository.playlistDao.selectPlayRecordsSince(
                                weekAgo, 100
                            )
                        loadPlayRecordMusics(selectMusicBy)
                    }

                    6 -> {
                        val musics = repository.getMusics()
                        // Passing any sub other than -1 caps the result at 100; with 250 songs,
                        // the 100 newest by createTime are posted.
                        orderMusicByCreateTime(musics, SortOrder.DESC, 100)
                    }

                    7 -> {
                        // An id of 0 loads nothing and leaves play uncalled.
                        if (id == 0L) return@withContext
                        val playlist = RepositoryProvider.playlistRepository().playlistDao.getPlaylist(id)
                        val tracks = RepositoryProvider.playlistTrackRepository().getPlaylistTracks(id)
                        launchForMusics(tracks)
                        play?.invoke(playlist)
                    }
                }
            }
        }
    }

    /**
     * Keeps the order of records, attaches each record's play count and time to the shared Music
     * object, and drops records whose music id is not in musicIdMap.
     */
    fun loadPlayRecordMusics(records: List<PlayRecord>) {
        launchSafe {
            withContext(Dispatchers.Default) {
                val allMusics = repository.musicIdMap
                val selectMusics = ArrayList<Music>()
                records.forEach {
                    val music = allMusics[it.musicId]
                    if (music != null) {
                        music.playRecordPlayCount = it.playCount
                        music.playRecordPlayTime = it.playTime
                        selectMusics.add(music)
                    }
                }
                musicLiveData.postValue(selectMusics)
            }
        }
    }

    /**
     * With no list given, the currently posted value is used, so that value must already be set.
     * The fields are checked in a fixed order (name, artist, album, time, weight), and only the
     * first one that is not NOT_SET is applied.
     */
    fun applyOrder(list: List<Music>? = null, nextOrder: OrderInfo) {
        val orderList = list ?: musicLiveData.value!!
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
                OrderMusicByAlbumCoroutine(this@GroupDetailNormalModel, orderList.toMutableList(), album).run()
            }
        } else if (nextOrder.time != SortOrder.NOT_SET) {
            if (loadMode == 3) {//聚合顺序需要单独处理
                val time = nextOrder.time
                launchSafe {
                    FavoriteOrderContinuation(this@GroupDetailNormalModel, orderList, time).orderMusicByFavoriteAddTime()
                }
                // The favorites time order is saved in PlayConfig here, since
                // FavoriteOrderContinuation runs in its own coroutine.
                PlayConfig.nextOrder = OrderInfo(time = time)
            } else {
                orderMusicByCreateTime(orderList, nextOrder.time)
            }
        } else if (nextOrder.weight != SortOrder.NOT_SET) {
            launchSafe {
                OrderMusicByFavoriteCoroutine(this@GroupDetailNormalModel, orderList, SortOrder.ASC).run()
            }
        }
    }

    /**
     * Sorts the list in place under repository.musicLock; comparisons that meet a null element
     * return 0.
     */
    private fun orderMusicByCreateTime(
        list: List<Music>,
        sortType: SortOrder,
        sub: Int = -1,
    ) {
        launchSafe {
            withContext(Dispatchers.Default) {
                repository.musicLock.withLock {
                    if (sortType == SortOrder.ASC) {
                        Collections.sort(list) { o1, o2 ->
                            if (o1 == null || o2 == null) {
                                return@sort 0
                            }
                            return@sort o1.createTime.compareTo(o2.createTime)
                        }
                    } else if (sortType == SortOrder.DESC) {
                        Collections.sort(list) { o1, o2 ->
                            if (o1 == null || o2 == null) {
                                return@sort 0
                            }
                            return@sort o2.createTime.compareTo(o1.createTime)
                        }
                    }
                }
                val showSongs = if (sub != -1) {
                    // The cap is always 100, not the value of sub; a list shorter than that is
                    // kept whole.
                    list.subList(0, min(list.size, 100))
                } else {
                    list
                }
                // A copy is posted, so later in-place sorts of list do not change the published
                // value.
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
        // A null list posts an empty list at once, without starting a coroutine.
        if (list == null) {
            musicLiveData.postValue(ArrayList())
            return
        }
        launchSafe {
            withContext(Dispatchers.Default) {
                // Names are converted to pinyin first, because both comparators read namePinyin
                // and compare it ignoring case.
                repository.makeNamePinyin()
                sortMutex.withLock {
                    if (sortType == SortOrder.ASC) {
                        Collections.sort(list) { o1, o2 ->
                            if (o1 == null || o2 == null) {
                                return@sort 0
                            }
                            return@sort o1.namePinyin.compareTo(o2.namePinyin, true)
                        }
                    } else if (sortType == SortOrder.DESC) {
                        Collections.sort(list) { o1, o2 ->
                            if (o1 == null || o2 == null) {
                                return@sort 0
                            }
                            return@sort o2.namePinyin.compareTo(o1.namePinyin, true)
                        }
                    }
                }
                // Unlike the other sorts, this posts the sorted list itself rather than a copy.
                musicLiveData.postValue(list)
                resetOrderInfo()
                // Replaces orderInfo with a new object instead of changing the existing one, so
                // references to the old OrderInfo keep their old values.
                orderInfo = OrderInfo(name = sortType)
            }
        }
    }

    fun reloadFavorite() {
        launchSafe {
            withContext(Dispatchers.IO) {
                // Waits 500 ms on the IO dispatcher before reading the favorites again.
                delay(500)
                mergeFavorites()
            }
        }
    }

    fun selectPlayRecordWeekPlayCount() {
        launchSafe {
            withContext(Dispatchers.Default) {
                // The same seven-day window as load type 5, applied to the records already held in
                // playRecords.
                val weekAgo = System.currentTimeMillis() - 604800000
                val weekRecords = playRecords.filter {
                    it.playTime >= weekAgo
                }
                loadPlayRecordMusics(weekRecords)
            }
        }
    }

    /**
     * Suspends instead of launching, so the caller's coroutine waits until the sort, the post and
     * the orderInfo update are done.
     */
    private suspend fun orderByArtist(list: List<Music>, order: SortOrder) {
        withContext(Dispatchers.Default) {
            // Pinyin must exist before sorting, since both comparators read artistPinyin.
            repository.makeArtistPinyin()
            sortMutex.withLock {
                if (order == SortOrder.ASC) {
                    Collections.sort(list) { o1: Music?, o2: Music? -> if (o1 != null && o2 != null) o1.artistPinyin.compareTo(o2.artistPinyin, ignoreCase = true) else 0 }
                } else if (order == SortOrder.DESC) {
                    Collections.sort(list) { o1: Music?, o2: Music? -> if (o1 != null && o2 != null) o2.artistPinyin.compareTo(o1.artistPinyin, ignoreCase = true) else 0 }
                }
            }
            // A copy is posted, so the caller's list can be sorted again without changing the
            // published value.
            musicLiveData.postValue(ArrayList(list))
            resetOrderInfo()
            orderInfo.artist = order
        }
    }

    // Runs the block in viewModelScope with the shared error and completion handlers
    private fun launchSafe(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler, this),
            block = SafeLaunchCoroutine(block, ErrorHandler, CompleteHandler)
        )
    }
}
