/*
 * Holds the playlist list, the current playlist and the count of songs with lyrics as LiveData,
 * and fills them from repository work run through launch with the shared error and completion
 * handlers. The no-argument updatePlaylist loads every playlist on the IO dispatcher and sets its
 * song count and play count. It then passes the list to sortPlaylists, which reads the saved order
 * from PlayConfig and starts one ordering job. The two lyric scans walk the music list while
 * holding the repository's musicLock. The play methods hand this view model and an activity to
 * separate job classes.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import analytics.AdRevenueTracker
import app.datastore.PlayConfig
import app.media.AppContextHolder
import app.media.DebugLog
import app.music.repository.RepositoryProvider
import com.music.player.data.SortOrder
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.viewmodel.updatePlayCount as updatePlayCountJob

class PlaylistViewModel : BaseViewModel2() {

    val playlists = MutableLiveData<List<Playlist>>()

    val currentPlaylist = MutableLiveData<Playlist>()

    /**
     * Posted by getMusicLyrics as the number of songs whose lyricPath is non-empty.
     */
    val musicLyricsCount = MutableLiveData<Int>()

    fun getMusicLyrics() {
        launch(onError = ErrorHandler, onComplete = CompleteHandler, block = {
            withContext(Dispatchers.Default) {
                RepositoryProvider.getMusicRepository().getMusics().apply {
                    var count = 0
                    // lock
                    RepositoryProvider.getMusicRepository().musicLock.withLock {
                        // The walk runs while musicLock is held, the same lock getLyricMusicIds
                        // takes, so the two scans never overlap each other or any other holder of
                        // that lock.
                        this@apply.forEach {
                            if (it.lyricPath.isNotEmpty()) {
                                count++
                            }
                        }
                    }
                    // postValue is used because this runs on Dispatchers.Default rather than the
                    // main thread; with 3 of 10 songs having a lyric path it posts 3, and an empty
                    // library posts 0.
                    musicLyricsCount.postValue(count)
                }
            }
        })
    }

    /**
     * The callback runs on the Default dispatcher thread, not the main thread, and receives the
     * ids of the songs that have a lyric path.
     */
    fun getLyricMusicIds(onLyricIds: (List<Long>) -> Unit) {
        launch(onError = ErrorHandler, onComplete = CompleteHandler, block = {
            withContext(Dispatchers.Default) {
                val musics = RepositoryProvider.getMusicRepository().getMusics()
                val ids = ArrayList<Long>()
                RepositoryProvider.getMusicRepository().musicLock.withLock {
                    musics.forEach {
                        if (it.lyricPath.isNotEmpty()) {
                            ids.add(it.id)
                        }
                    }
                }
                // When no song has lyrics the callback is never called, so callers cannot tell
                // "none" apart from "not finished".
                if (ids.isNotEmpty()) {
                    onLyricIds(ids)
                }
            }
        })
    }


    // 定义一个互斥锁
    val mutex = Mutex()

    /** Creates the playlist and reloads the list with its song counts. */
    fun addPlaylist(playlist: Playlist) {
        launch(block = {
            addPlaylistItemCoroutine2(playlist)
        })
    }
    /**
     * A null argument falls back to playlists.value, which throws if that LiveData was never set.
     * The fields of bassOrder are checked in the order name, time, count, songCount, weight, and
     * only the first that is not NOT_SET starts a job. If all are NOT_SET, nothing runs and
     * playlists is not posted.
     */
    fun sortPlaylists(playlist: List<Playlist>?) {
        (playlist ?: playlists.value!!).let {
            val bassOrder = PlayConfig.bassOrder
            when {
                bassOrder.name != SortOrder.NOT_SET -> {
                    AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("歌单列表排序选择歌单名称", "歌单列表排序选择歌单名称")
                    val order = bassOrder.name
                    // toMutableList gives the job its own copy, so reordering it leaves the
                    // caller's list untouched.
                    launch(block = { PlaylistOrderTask(this@PlaylistViewModel, order, it.toMutableList()).run() })
                }

                bassOrder.time != SortOrder.NOT_SET -> {
                    AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("歌单列表排序选择编辑日期", "歌单列表排序选择编辑日期")
                    val order = bassOrder.time
                    launch(block = { orderByTimeCoroutine(order, it.toMutableList()) })
                }

                bassOrder.count != SortOrder.NOT_SET -> {
                    AdRevenueTracker.getInstance(
                        AppContextHolder.getAppContext()
                    ).logEvent(
                        "歌单列表排序选择播放次数", "歌单列表排序选择播放次数"
                    )

                    // An empty list posts an empty result at once, yet the play-count ordering job
                    // below is still launched in both cases.
                    if (it.isEmpty()) {
                        playlists.postValue(arrayListOf())
                    } else
                        launch(block = { PlaylistCountUpdater(this@PlaylistViewModel, it).updatePlaylistMusicCount() })

                    val order = bassOrder.count
                    launch(block = { PlaylistOrderByPlayCountTask(this@PlaylistViewModel, order, it).run() })
                }

                bassOrder.songCount != SortOrder.NOT_SET -> {
                    AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("歌单列表排序选择歌曲数量", "歌单列表排序选择歌曲数量")
                    val order = bassOrder.songCount
                    launch(block = { OrderPlaylistBySongCountTask(this@PlaylistViewModel, order, it.toMutableList()).orderBySongCount() })
                }

                // Unlike the other branches, this one logs no analytics event.
                bassOrder.weight != SortOrder.NOT_SET -> {
                    launch(block = { orderByWeight(it) })
                }
            }
        }
    }

    fun updatePlaylist() {
        launch(onError = ErrorHandler, onComplete = CompleteHandler, block = {
            withContext(Dispatchers.IO) {
                RepositoryProvider.getPlaylistRepository().getAllPlaylists().also {
                    val playlistEntryRepository = RepositoryProvider.getPlaylistEntryRepository()
                    val playlistDao = RepositoryProvider.getPlaylistDaoHolder()
                    it.forEach { playlist ->
                        playlist.songCount = playlistEntryRepository.getTrackCount(playlist.id)
                        val playlistTrackList = playlistEntryRepository.getPlaylist(playlist.id)
                        // A playlist with no tracks gets 0 without querying the DAO, and a null
                        // DAO result also becomes 0.
                        val count = if (!playlistTrackList.isNullOrEmpty()) {
                            playlistDao.playlistDao.getPlayCount(playlistTrackList) ?: 0
                        } else {
                            0
                        }
                        playlist.playCount = count
                    }

                    DebugLog.logDebug("playlists", it)
                    // Called from the IO context; sortPlaylists only starts its own jobs, so this
                    // step returns without waiting for the sort.
                    sortPlaylists(it)
                }
            }
        })
    }
    /** Saves the edited name and icon of a playlist and shows them in the loaded list. */
    fun updatePlaylist(playlist: Playlist) {
        launch(onError = ErrorHandler, onComplete = CompleteHandler, block = {
            updateItemCoroutine(playlist)
        })
    }

    /** Recomputes the play count of each loaded playlist (UpdatePlayCountContinuation.kt). */
    fun updatePlayCount() {
        launch(onError = ErrorHandler, onComplete = CompleteHandler, block = {
            updatePlayCountJob()
        })
    }

    /** Replaces the play queue with the playlist's tracks and starts playing them. */
    fun playlistPlayAll(playlistId: Long, activity: FragmentActivity) {
        launch(onError = ErrorHandler, onComplete = CompleteHandler, block = {
            withContext(Dispatchers.IO) { PlaylistPlayAllCoroutine(this@PlaylistViewModel, playlistId, activity)() }
        })
    }

    /** Plays the first 100 songs of the library, for the rows that stand for no stored playlist. */
    fun addToPlayAll(activity: FragmentActivity) {
        launch(onError = ErrorHandler, onComplete = CompleteHandler, block = {
            withContext(Dispatchers.IO) { AddToPlayAllCoroutine(this@PlaylistViewModel, activity).run() }
        })
    }

    /** The names that the add jobs call the queue members of NormalViewModel by. */
    fun playMusicIds(activity: FragmentActivity, ids: List<Long>) = musicToPlayAll(activity, ids)

    fun addPlayNext(activity: FragmentActivity, ids: List<Long>) = musicToPlayNext(activity, ids)

    fun addToPlayQueue(activity: FragmentActivity, ids: List<Long>) = musicToPlayQueue(activity, ids)
}
