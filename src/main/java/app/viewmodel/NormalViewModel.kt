/*
 * Keeps the stored play queue, playlists, favorites, history and music table in step with what the
 * user does to songs, and rescans device audio into the music table. Each public method starts a
 * coroutine with launch and does its database work inside withContext(Dispatchers.IO). The three
 * queue-changing methods follow one order: rewrite the queue with clearQueue then insertQueue,
 * copy type, playlistId and subType from PlayConfig into playQueueInfo, re-read the queue and post
 * it to queueLiveData, then send an action intent to the player service. scanLocalMusic uses
 * PlayConfig.autoPlay as its busy flag and calls syncMusicList, which repoints
 * AudioPlayerService.currentMusic at the freshly queried song object.
 */
package app.viewmodel

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.datastore.PlayConfig
import com.music.player.data.SkipDuration
import app.viewmodel.launch.launch
import app.event.MusicDeleteEvent
import app.event.MusicInsertedEvent
import app.event.PlayQueueChangedEvent2
import scan.ScanListener
import app.music.repository.FavoriteRepository
import app.music.repository.MusicListRepository
import app.music.repository.PlayQueueRepository
import app.music.repository.PlaylistDaoHolder
import app.music.repository.PlaylistTrackRepository
import app.music.repository.RepositoryProvider
import app.billing.log.PlayerUtils
import app.media.AppContextHolder
import app.media.FileUtils
import app.media.RecordState
import app.media.SdkUtils
import app.media.ToastUtils
import app.media.DebugLog
import com.music.player.mvvm.model.bean.PlayQueueInfo
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.PlayQueue
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.mvvm.ui.service.AudioPlayerService
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

/**
 * Each repository reference is read from RepositoryProvider once, when the instance is built, and
 * every method then works through these stored references.
 */
open class NormalViewModel : BaseViewModel() {
    val playlistRepository: PlaylistTrackRepository = RepositoryProvider.playlistTrackRepository

    val playQueueRepository: PlayQueueRepository = RepositoryProvider.playQueueRepository

    private val musicRepository: MusicListRepository = RepositoryProvider.musicListRepository

    /**
     * Holds the favorite repository; deleteMusicById removes the deleted song's rows through its
     * favoriteDao.
     */
    var historyRepository: FavoriteRepository = RepositoryProvider.favoriteRepository

    /**
     * deleteMusicById also removes the deleted song from this repository's playlistDao.
     */
    private var recentRepository: PlaylistDaoHolder = RepositoryProvider.getHistoryRepository()
    
    /**
     * Written only with postValue from IO coroutines, so observers receive each re-read queue on
     * the main thread; the posted list is the one returned by getQueue after the rewrite.
     */
    var queueLiveData = MutableLiveData<MutableList<PlayQueue>>()

    /**
     * A local copy of PlayConfig.playQueueInfo's type, playlistId and subType, refreshed every
     * time the queue is loaded or rewritten.
     */
    val playQueueInfo = PlayQueueInfo()

    /**
     * 同步音乐列表
     * 重新查询所有音乐，并同步当前播放音乐的播放状态
     */
    private suspend fun syncMusicList(oldMusicInfoList: List<Music>, allMusics: List<Music>) {
        // With nothing added and nothing removed, there is no re-query and no MusicInsertedEvent;
        // the else branch of scanLocalMusic passes two fresh empty lists, so that call ends here.
        if (oldMusicInfoList.isEmpty() && allMusics.isEmpty()) return
        val sourceRepository = RepositoryProvider.musicListRepository
        sourceRepository.resetMusicInfo()
        //重新查询所有音乐
        val musicList = sourceRepository.getMusics()
        //同步播放的音乐
        sourceRepository.musicLock.withLock {
            if (musicList.isNotEmpty()) {
                // return@withLock leaves only the locked block, so with no current song or in
                // radio mode the MusicInsertedEvent below still posts.
                val currentMusic = AudioPlayerService.currentMusic ?: return@withLock
                if (PlayConfig.isRadioMode) return@withLock
                //如果正在播放的音乐，存在于当前的音乐列表中，那么就同步播放状态，以及更新当前播放的音乐为当前音乐列表中的那个音乐
                val existMusic = musicList.firstOrNull { it.id == currentMusic.id }
                if (existMusic != null) {
                    //同步播放状态
                    existMusic.isPlaying = currentMusic.isPlaying
                    //更新当前播放的音乐
                    AudioPlayerService.currentMusic = existMusic
                }
            }
        }
        // Posted whenever either input list is non-empty, even when the re-query returned no
        // songs.
        EventBus.getDefault().post(MusicInsertedEvent())
    }



    /**
     * 删除音乐
     */
    fun deleteMusicById(activity: FragmentActivity?, musicId: Long?) {
        DebugLog.logDebug("deleteMusicById", musicId)
        // A null id returns after the debug log, with no database work and no event.
        musicId ?: return
        val ids = listOf(musicId)
        launch(
            block = {
                withContext(Dispatchers.IO) {
                    // The music row is read before any other rows are removed, and its albumUri is
                    // passed to FileUtils.deleteFile; this method removes playlist, queue,
                    // favorite and history rows but not the music table row.
                    FileUtils.deleteFile(RepositoryProvider.musicListRepository.getMusicById(musicId)?.albumUri)
                    playlistRepository.playlistDao.deleteByMusicIds(ids)
                    playQueueRepository.playQueueDao.deleteByMusicId(musicId)
                    historyRepository.favoriteDao.deleteByMusicIds(ids)
                    recentRepository.playlistDao.deleteByMusicIds(ids)

                    // The service is told to drop the song from its queue only when an activity is
                    // given; the delete event below is posted either way.
                    if (activity != null) {
                        PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_DELETE_QUEUE") {
                            it.putExtra("NORMAL_VALUE", musicId)
                            it.putExtra("IS_RADIO", false)
                        }
                    }
                    EventBus.getDefault().post(MusicDeleteEvent(musicId))
                }
            }
        )
    }

    /** Adds the songs to each of the playlists; a song a playlist already holds is skipped. */
    fun addMusicsToPlaylist(musicIds: List<Long>, playlists: List<Playlist>) {
        // Only the playlist ids are passed to the job, along with this view model and the song
        // ids.
        launch(block = {
            AddMusicsToPlaylistJob(playlists.map { it.id }, this@NormalViewModel, musicIds).addMusicsToPlaylistByIds()
        })
    }

    /** Adds the songs of the playlists playlistIds to each of the playlists. */
    fun addPlaylistToPlaylist(playlistIds: List<Long>, playlists: List<Playlist>) {
        launch(block = {
            AddPlaylistToPlaylistCoroutine(this@NormalViewModel, playlistIds, playlists).run()
        })
    }

    /**
     * onLoaded is invoked on the IO dispatcher, not the main thread, with the same list that is
     * posted to queueLiveData.
     */
    fun loadData(onLoaded: ((List<PlayQueue>) -> Unit)? = null) {
        launch(
            block = {
                withContext(Dispatchers.IO) {
                    playQueueInfo.type = PlayConfig.playQueueInfo.type
                    playQueueInfo.playlistId = PlayConfig.playQueueInfo.playlistId
                    playQueueInfo.subType = PlayConfig.playQueueInfo.subType

                    val data = playQueueRepository.getQueue()
                    queueLiveData.postValue(data)
                    onLoaded?.invoke(data)
                }
            }
        )
    }

    /**
     * Replaces the whole queue with musicIdList in the given order. playOrder is the list index:
     * ids [7, 3, 9] become orders 0, 1, 2. With musicId 0 playback starts at 7; with musicId 9 it
     * starts at 9. musicId is not checked against the list.
     */
    fun musicToPlayAll(activity: FragmentActivity, musicIdList: List<Long>?, musicId: Long = 0) {
        DebugLog.logDebug("playlistPlayAll", musicIdList)
        // Null or empty input returns before the radio check, so in this method an empty list
        // posts no PlayQueueChangedEvent2.
        musicIdList ?: return
        if (musicIdList.isEmpty()) return
        // While recording in radio mode the queue is left unchanged and PlayQueueChangedEvent2 is
        // posted instead.
        if (PlayConfig.isRadioMode && RecordState.isRecording) {
            EventBus.getDefault().post(PlayQueueChangedEvent2())
            return
        }
        launch(
            block = {
                withContext(Dispatchers.IO) {
                    val queueList = ArrayList<PlayQueue>()
                    for ((index, id) in musicIdList.withIndex()) {
                        queueList.add(PlayQueue(id, 0, false, index))
                    }
                    // clearQueue runs before insertQueue, so the stored queue ends up holding
                    // exactly queueList and nothing from the old queue.
                    playQueueRepository.clearQueue()
                    playQueueRepository.insertQueue(queueList)
                    DebugLog.logDebug("playlistPlayAll-------33",musicIdList)

                    playQueueInfo.type = PlayConfig.playQueueInfo.type
                    playQueueInfo.playlistId = PlayConfig.playQueueInfo.playlistId
                    playQueueInfo.subType = PlayConfig.playQueueInfo.subType

                    val data = playQueueRepository.getQueue()
                    queueLiveData.postValue(data)

                    // The size is at least 1 here, because an empty musicIdList returned above.
                    if (queueList.size > 0) {
                        PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY_START") {
                            // Radio mode is switched off as part of building the start request.
                            PlayConfig.setRadioMode(false)
                            if (musicId > 0) {
                                it.putExtra("MUSIC_ID", musicId)
                            } else {
                                it.putExtra("MUSIC_ID", queueList.first().musicId)
                            }
                        }
                    }

                    ToastUtils.showToast(true,R.string.str_success_add_queue,Toast.LENGTH_LONG)
                }
            }
        )
    }

    /**
     * 批量播放
     */
    fun musicToPlayNext(activity: FragmentActivity, musicIdIsArr: List<Long>?) {
        // The radio check comes before the null and empty checks here, so the event posts even for
        // a null or empty list.
        if (PlayConfig.isRadioMode && RecordState.isRecording) {
            EventBus.getDefault().post(PlayQueueChangedEvent2())
            return
        }

        musicIdIsArr ?: return
        if (musicIdIsArr.isEmpty()) return
        DebugLog.logDebug("playlistPlayNext", musicIdIsArr)
        launch(
            block = {
                withContext(Dispatchers.IO) {
                    // getQueue returns a mutable list, which is edited in place below and then
                    // written back whole.
                    val playQueueList = playQueueRepository.getQueue()
                    val currentMusic = AudioPlayerService.currentMusic
                    val insertList = ArrayList<PlayQueue>()
                    for (musicId in musicIdIsArr) {
                        // 先查找歌曲是否已经存在于播放队列中
                        val existQueue = playQueueList.firstOrNull { it.musicId == musicId }
                        if (existQueue != null) {
                            // 如果已存在，先从原队列中移除
                            playQueueList.remove(existQueue)
                        }
                        // 插入歌曲到播放队列
                        insertList.add(PlayQueue(musicId = musicId))
                    }
                    // The index is taken after the removals. For queue [A, B, C] with B playing
                    // and input [D, A]: A is removed to give [B, C], B is at 0, and the insert at
                    // 1 gives [B, D, A, C]. If the current song is itself in the input, it has
                    // been removed, so the index is -1 and the insert goes to the front.
                    val currentIndex = if (currentMusic != null) {
                        playQueueList.indexOfFirst { it.musicId == currentMusic.id }.takeIf { it >= 0 }?.plus(1) ?: 0
                    } else 0
                    playQueueList.addAll(currentIndex, insertList)
                    // playOrder is renumbered to match list position before the queue is stored.
                    playQueueList.forEachIndexed { index, queue -> queue.playOrder = index }
                    playQueueRepository.clearQueue()
                    playQueueRepository.insertQueue(playQueueList.toList())

                    playQueueInfo.type = PlayConfig.playQueueInfo.type
                    playQueueInfo.playlistId = PlayConfig.playQueueInfo.playlistId
                    playQueueInfo.subType = PlayConfig.playQueueInfo.subType

                    val data = playQueueRepository.getQueue()
                    queueLiveData.postValue(data)

                    // The first requested id is sent with MUSIC_SWITCH false.
                    PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY") {
                        PlayConfig.setRadioMode(false)
                        it.putExtra("MUSIC_ID", musicIdIsArr[0])
                        it.putExtra("MUSIC_SWITCH", false)
                    }
                    ToastUtils.showToast(true,R.string.str_success_add_queue,Toast.LENGTH_LONG)
                }
            }
        )
    }

    /**
     * 添加到播放队列
     */
    fun musicToPlayQueue(activity: FragmentActivity, musicIdIsArr: List<Long>?) {
        if (PlayConfig.isRadioMode && RecordState.isRecording) {
            EventBus.getDefault().post(PlayQueueChangedEvent2())
            return
        }

        musicIdIsArr ?: return
        if (musicIdIsArr.isEmpty()) return
        DebugLog.logDebug("playlistPlayQueue", musicIdIsArr)
        launch(
            block = {
                withContext(Dispatchers.IO) {
                    val queueList = playQueueRepository.getQueue()
                    // This is the highest playOrder, not the count. With orders 0 to 4 and input
                    // [8, 9], the new entries get 5 and 6. With an empty queue, the null maximum
                    // becomes 0, so new orders start at 1.
                    val queueSize = queueList.maxOfOrNull { it.playOrder } ?: 0
                    val playQueueList = ArrayList<PlayQueue>()
                    var currentPlayOrder = 0

                    for (musicId in musicIdIsArr) {
                        // 当前歌曲已经存在于播放队列
                        val existQueue = queueList.firstOrNull { it.musicId == musicId }
                        // An existing entry is removed so the song moves to the end. The orders of
                        // the remaining entries are not renumbered, so gaps can remain where
                        // removed songs were.
                        if (existQueue != null) {
                            queueList.remove(existQueue)
                        }

                        // 当前歌曲播放列表中已经不存在了
                        val playQueue = PlayQueue(
                            musicId,
                            0,
                            false,
                            currentPlayOrder + queueSize + 1
                        )
                        playQueueList.add(playQueue)

                        currentPlayOrder++
                    }
                    // The new entries go after every remaining entry, and their orders continue
                    // from the earlier maximum.
                    queueList.addAll(playQueueList)
                    playQueueRepository.clearQueue()
                    playQueueRepository.insertQueue(queueList.toList())


                    playQueueInfo.type = PlayConfig.playQueueInfo.type
                    playQueueInfo.playlistId = PlayConfig.playQueueInfo.playlistId
                    playQueueInfo.subType = PlayConfig.playQueueInfo.subType

                    val data = playQueueRepository.getQueue()
                    queueLiveData.postValue(data)

                    PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY") {
                        PlayConfig.setRadioMode(false)
                        it.putExtra("MUSIC_ID", musicIdIsArr[0])
                        it.putExtra("MUSIC_SWITCH", false)
                    }
                    ToastUtils.showToast(true,R.string.str_success_add_queue,Toast.LENGTH_LONG)
                }
            }
        )
    }

    /**
     * 扫描本地文件
     */
    fun scanLocalMusic(scanType: SkipDuration = SkipDuration.IGNORE_10S, filter: ScanListener? = null) {
        // If PlayConfig.autoPlay is already true, the scan is skipped and only the no-op sync
        // runs, so filter receives no callbacks.
        launch(block = {
            // 新增的音乐
            val oList = ArrayList<Music>()
            // 无效的音乐
            val dList = ArrayList<Music>()
            // 过滤长度为0、mimeType不支持
            if (!PlayConfig.autoPlay) {
                //告诉外部已经开始扫描
                PlayConfig.autoPlay = true

                withContext(Dispatchers.IO) {
                    // 第一步：清理数据库中无效的音乐
                    val allMusicList = ArrayList<Music>()
                    val sourceRepository = RepositoryProvider.musicListRepository
                    val databaseMusicList = sourceRepository.musicListDao.getAll()
                    for (music in databaseMusicList) {
                        // A row whose path is blank or whose file no longer exists counts as
                        // invalid and is removed; only the remaining rows are compared against the
                        // scan in step three.
                        if (music.path.isBlank() || !File(music.path).exists()) {
                            dList.add(music) // 无效音乐，准备删除
                        } else {
                            allMusicList.add(music) // 有效音乐，保留
                        }
                    }
                    // 删除无效的音乐
                    if (dList.isNotEmpty()) {
                        dList.forEach { sourceRepository.removeMusic(it.id) }
                    }

                    // 第二步：扫描设备中的音乐
                    val infoList = ArrayList<Music>()
                    // 查询外部存储的音乐文件
                    val musicUri: Uri? = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    if (musicUri != null) {
                        // 查询的列
                        // Query columns
                        val projection = ArrayList<String>()
                        projection.add(MediaStore.Audio.AudioColumns._ID) // ID
                        projection.add(MediaStore.Audio.AudioColumns.TITLE) // Song title
                        projection.add(MediaStore.Audio.AudioColumns.ARTIST) // Song artist
                        projection.add(MediaStore.Audio.AudioColumns.DATA) // Path
                        projection.add(MediaStore.Audio.AudioColumns.DURATION) // Duration
                        projection.add(MediaStore.Audio.AudioColumns.ALBUM) // Album
                        projection.add(MediaStore.Audio.AudioColumns.ALBUM_ID) // AlbumId
                        projection.add(MediaStore.Audio.AudioColumns.MIME_TYPE)
                        projection.add(MediaStore.Audio.AudioColumns.SIZE)
                        projection.add(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
                        projection.add(MediaStore.Audio.AudioColumns.DISPLAY_NAME)
                        // The folder column is added last and only on Android Q or later, which
                        // leaves folderColumn at -1 on older systems.
                        if (SdkUtils.isQOrLater()) {
                            projection.add(MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME) // Folder
                        }

                        var cursor: Cursor? = null
                        try {
                            // 查询准备事件
                            filter?.onProgress(0, 0)
                            cursor = AppContextHolder.getAppContext().contentResolver.query(
                                musicUri,
                                projection.toTypedArray(),
                                null,
                                null,
                                MediaStore.Audio.AudioColumns.DATE_MODIFIED + " ASC" // 按日期修改排序
                            )

                            if (cursor != null) {
                                val pathColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA) // Path
                                val folderColumn =
                                    if (SdkUtils.isQOrLater()) cursor.getColumnIndexOrThrow(
                                        MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME
                                    ) else -1 // Folder
                                val displayNameColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME)
                                val albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM)
                                val artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)
                                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE)
                                val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)
                                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID)
                                val dateColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
                                val albumIdColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID)
                                val mimeTypeColumn =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.MIME_TYPE)

                                // Each album id is appended to this base to form the stored album
                                // art URI.
                                val URI2 = Uri.parse("content://media/external/audio/albumart")
                                // 查询到的条数
                                val size = cursor.count
                                filter?.onProgress(8, size)

                                var count = 0
                                // 遍历查询到的所有音频文件
                                while (cursor.moveToNext()) {
                                    // A null mime type skips the row. Types starting with "audio"
                                    // pass, and so do other types containing "ogg", such as
                                    // "application/ogg".
                                    val mimeType = cursor.getString(mimeTypeColumn) ?: continue // Get the info from the cursor
                                    if (!mimeType.startsWith("audio") && !mimeType.contains("ogg")) {
                                        continue
                                    }
                                    // 判断文件是否存在
                                    val fullPath: String = cursor.getString(pathColumn)
                                    // Files that MediaStore lists but that are missing on disk are
                                    // skipped, using the same existence check as step one.
                                    if (fullPath.isBlank() || !File(fullPath).exists()) {
                                        continue
                                    }

                                    val size1 = cursor.getLong(sizeColumn)
                                    val duration = cursor.getInt(durationColumn)
                                    //size=0或duration=0的歌曲忽略
                                    if (size1 == 0L || duration == 0) {
                                        continue
                                    }

                                    //根据扫描类型忽略时长过短的歌曲
                                    if ((scanType == SkipDuration.IGNORE_10S && duration < 10000) || (scanType == SkipDuration.IGNORE_30S && duration < 30000) || (scanType == SkipDuration.IGNORE_60S && duration < 60000)) {
                                        continue
                                    }

                                    if (scanType == SkipDuration.IGNORE_90S && duration < 90000) {
                                        continue
                                    }

                                    // 所在的目录
                                    var folderName = if (folderColumn > 0) {
                                        cursor.getString(folderColumn)
                                    } else {
                                        null
                                    }
                                    if (folderName.isNullOrEmpty()) {
                                        folderName = fullPath.substringBeforeLast(File.separator)
                                    }
                                    val displayName: String = cursor.getString(displayNameColumn)
                                    // An empty or null album or artist is replaced by the
                                    // localized unknown-album or unknown-artist string.
                                    var album: String = cursor.getString(albumColumn) ?: ""
                                    if (album.isEmpty()) {
                                        album = AppContextHolder.getAppContext().resources.getString(R.string.str_unknown_album)
                                    }
                                    var artist: String = cursor.getString(artistColumn) ?: ""
                                    if (artist.isEmpty()) {
                                        artist = AppContextHolder.getAppContext().resources.getString(R.string.str_unknown_artist)
                                    }
                                    val musicId = cursor.getLong(idColumn)
                                    // The row's own content URI is the query URI with the
                                    // MediaStore id appended; it shadows the outer musicUri inside
                                    // the loop.
                                    val musicUri = ContentUris.withAppendedId(musicUri, musicId)
                                    val albumId = cursor.getLong(albumIdColumn)
                                    val albumUri = ContentUris.withAppendedId(URI2, albumId)
                                    val lastTime = cursor.getLong(dateColumn)
                                    val music = Music(
                                        musicUri.toString(),
                                        fullPath,
                                        folderName,
                                        displayName,
                                        album,
                                        albumUri.toString(),
                                        artist,
                                        mimeType,
                                        duration,
                                        lastTime,
                                        musicId.toString()
                                    )
                                    DebugLog.logDebug(music)
                                    filter?.onProgress(count, size)
                                    count++
                                    infoList.add(music)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            cursor?.close()
                        }
                    }

                    // 第三步：对比数据库与扫描结果
                    oList.addAll(infoList.filterNot { scanMusic ->
                        allMusicList.any { databaseMusic ->
                            databaseMusic.videoId == scanMusic.videoId ||
                                    databaseMusic.uri == scanMusic.uri
                        }
                    })


                    // 第四步：处理新增音乐
                    if (oList.isNotEmpty()) {
                        // syncMusicList runs only when new songs were inserted, so a scan that
                        // only removed invalid rows posts no MusicInsertedEvent from here.
                        sourceRepository.insertMultiple(oList)
                        //同步数据
                        syncMusicList(oList, dList)
                    }

                    // onFinish reports the number of new songs, not the number scanned; the busy
                    // flag is then cleared so the next call scans again.
                    filter?.onFinish(oList.size)
                    //告诉外部跟新完
                    PlayConfig.autoPlay = false
                    DebugLog.logDebug("scanLocalMusic 扫描加载完成")
                }
            } else {
                syncMusicList(oList, dList)
            }
        })
    }

}
