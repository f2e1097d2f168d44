/*
 * Keeps the play queue both in the database, through playQueueRepository, and in queueLiveData,
 * and maps queue entries to Music through the repository's musicIdMap. Adding, removing, clearing,
 * switching and reordering all write to the database, publish the new list and then set cacheValid
 * to true. Setting it bumps a shared version, so every instance reloads its musicCache on its next
 * getLoadPlayQueueMusicList call. It also searches lyrics in local storage and on a web host in
 * parallel, shows a shared loading dialog until results land in searchResults, and links a chosen
 * lyric file to a song.
 */
package app.viewmodel

import android.app.Dialog
import android.os.Build
import android.os.Environment
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.music.player.mvvm.model.bean.MusicLyric
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.PlayQueue
import com.music.player.net.model.SearchLyric
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import analytics.AdRevenueTracker
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import app.dialog.AdStateResetListener
import app.dialog.DialogHelper
import app.event.MusicLyricUpdateEvent
import app.event.PlayQueueChangedEvent2
import app.media.AppContextHolder
import app.media.DebugLog
import app.media.FileUtils
import app.media.RecordState
import app.media.ToastUtils
import app.music.repository.RepositoryProvider
import app.ui.binding.LoadingDialogBinding
import app.viewmodel.launch.launch
import sources.LyricSource

class PlayQueueViewModel : NormalViewModel() {


    /**
     * State here is shared by every instance of the view model, so one instance's queue change
     * invalidates the cached song lists of all the others.
     */
    companion object {
        /**
         * 是否需要更新播放列表的歌曲资料
         *  UI操作更新Music以后提交更新 或者 Service操作内部更新（只设定一次，生命周期改了会有问题）
         */
        var cacheValid = true
            set(value) {
                field = value
                // Only setting true bumps the version; setting false changes nothing for other
                // instances. Example: an instance loaded at version 3, another instance removes a
                // song, the version becomes 4, and the first instance reloads on its next call.
                if (value) cacheVersion++
            }

        /** 每次缓存失效时递增，各实例据此判断自己的缓存是否过期 */
        @Volatile
        private var cacheVersion = 0
    }


    /**
     * 歌词搜索结果
     */
    var searchResults: MutableLiveData<List<MusicLyric>> = MutableLiveData()

    /**
     * 更新歌词，更新当前播放的dialog
     */
    var lyricPath: MutableLiveData<String> = MutableLiveData()


    /**
     * 播放列表的数据缓存
     */
    private val musicCache = mutableListOf<Music>()

    /** 本实例缓存加载时的版本 */
    private var loadedVersion = -1


    /* ************** 外部事件处理  （加入/从播放队列中移除/清空选中的音乐/更新歌词）  ****************** */

    fun addEnd(activity: FragmentActivity, musicIds: List<Long>) {

        // While radio mode is recording, the queue is left untouched and only a
        // PlayQueueChangedEvent2 is posted.
        if (PlayConfig.isRadioMode && RecordState.isRecording) {
            val message= PlayQueueChangedEvent2()
            EventBus.getDefault().post(message)
            return
        }

        if (musicIds.isEmpty()) {
            return
        }

        launch(block = {
            withContext(Dispatchers.IO) {
                addToQueue(musicIds, activity)
            }
        })
    }

    /**
     * 所有添加到队列尾的动作，都从队列尾添加（无论当前播放什么位置），然后开始播放第一首歌曲
     */
    private suspend fun addToQueue(musicIds: List<Long>, context: FragmentActivity) {
        val queue = playQueueRepository.getQueue()

        // An id already queued is moved to the end rather than duplicated. Queue [A,B,C] plus
        // [B,D] gives [A,C,B,D].
        musicIds.forEach { musicId ->
            queue.find { it.musicId == musicId }?.also {
                queue.remove(it)
            }
            queue.add(PlayQueue(musicId))
        }

        // Play orders are renumbered from 1 in list order, so [A,C,B,D] gets 1 to 4.
        queue.forEachIndexed { index, playQueue ->
            playQueue.playOrder = index + 1
        }

        // The table is cleared and then rewritten with the whole renumbered list.
        playQueueRepository.clearQueue()
        playQueueRepository.insertQueue(queue)
        queueLiveData.postValue(queue)

        // Playback starts at the first requested id. musicIds is non-empty here because addEnd
        // returns early on an empty list.
        PlayerUtils.startPlayerService(context, "com.music.player.action.TO_PLAY") {
            PlayConfig.setRadioMode(false)
            it.putExtra("MUSIC_ID", musicIds[0])
            it.putExtra("MUSIC_SWITCH", false)
        }

        ToastUtils.showToast(R.string.str_success_add_queue)
        cacheValid = true
    }

    suspend fun clearAll(musicId: Long) {
        queueLiveData.value?.also {
            // Keeps only the entry with the given musicId, and deletes the same rows from the
            // database.
            it.removeAll { queue -> queue.musicId != musicId }
            queueLiveData.postValue(it)
        }
        playQueueRepository.playQueueDao.deleteOthers(musicId)
        cacheValid = true
    }


    suspend fun getLoadPlayQueueMusicList(): List<Music> {
        // The cache is reused only while it is non-empty and was loaded at the current version, so
        // a queue that resolves to no songs is reloaded on every call.
        if (musicCache.isNotEmpty() && loadedVersion == cacheVersion)
            return musicCache
        cacheValid = false
        // The version is recorded before loading. Setting cacheValid to false just before this
        // does not bump it.
        loadedVersion = cacheVersion
        musicCache.clear()

        val list = playQueueRepository.getQueue()
        val musicIdMap=RepositoryProvider.getMusicListRepository().musicIdMap
        // Ids missing from musicIdMap are skipped, so the result can be shorter than the queue but
        // keeps queue order.
        list.forEach { playQueue ->
            val music=musicIdMap[playQueue.musicId]
            music?.let {
                musicCache.add(music)
            }
        }
        return musicCache
    }

    fun getCurrentMusicList(): List<Music> {
        val list = queueLiveData.value
        // Reads only the in-memory LiveData value, with no database access. Null or empty gives an
        // empty list.
        if (list.isNullOrEmpty())
            return listOf()
        val ret=ArrayList<Music>()
        val musicIdMap=RepositoryProvider.getMusicListRepository().musicIdMap
        list.forEach { music ->
            musicIdMap[music.musicId]?.let {
                ret.add(it)
            }
        }
        return ret
    }

    /**
     * 从播放队列中删除
     */
    suspend fun remove(musicId: Long) {
        // Changes the database and the list only if the id is currently queued. The version is
        // bumped either way.
        queueLiveData.value?.find { it.musicId == musicId }?.also {
            queueLiveData.value?.also {
                playQueueRepository.playQueueDao.deleteQueueItem(musicId)
                it.remove(it.find { playQueue -> playQueue.musicId == musicId })
                queueLiveData.postValue(it)
            }
        }
        cacheValid = true
    }

    /**
     * 歌词搜索（本地+网络），结果发布到 searchResults
     */
    fun searchMusicLyrics(context: FragmentActivity, displayName: String?) {
        // A null or blank name returns before any dialog is shown.
        if (displayName.isNullOrBlank())
            return

        if (!context.isDestroyed && !context.isFinishing) {
            // One dialog is kept in DialogHelper and reused across searches. It is created only
            // when none is pending.
            if (DialogHelper.pendingDialog == null) {
                val loadingView = LoadingDialogBinding.inflate(context.layoutInflater)
                val dialog = Dialog(context, R.style.video_loading_dialog_style)
                dialog.setContentView(loadingView.root)
                DialogHelper.pendingDialog = dialog
            }
            DialogHelper.pendingDialog?.show()
            DialogHelper.pendingDialog?.setOnDismissListener(AdStateResetListener.CLEAR_DIALOG)
        }

        // Drops the extension, so "song.mp3" searches as "song". A name without a dot is used
        // whole.
        val subName = displayName.substringBeforeLast(".")
        DebugLog.logDebug("search name: $displayName,  subName: $subName")

        launch(block = {
            DebugLog.logDebug("timer_test  0")
            val results = withContext(Dispatchers.IO) {
                searchTotalList(subName)
            }
            if (results.isEmpty()) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("关联歌词总搜索结果为空","关联歌词总搜索结果为空")
            } else {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("关联歌词总搜索成功","关联歌词总搜索成功")
            }

            if (!context.isFinishing && !context.isDestroyed) {
                // Results are posted only while the activity is still alive.
                searchResults.postValue(results.toMutableList())

            // Dismisses only a dialog that is still showing on a live activity. A dismiss failure
            // is logged instead of thrown.
            if (!context.isDestroyed && !context.isFinishing && DialogHelper.pendingDialog != null && DialogHelper.pendingDialog!!.isShowing){
                try {
                    DialogHelper.pendingDialog?.dismiss()
                }catch (e:Exception){
                    DebugLog.logInfo(e.message)
                }
            }
            }
            DialogHelper.pendingDialog = null
        })
    }

    /**
     * 获得所有的歌词，包括网络和本地
     */
    private suspend fun searchTotalList(subName: String): List<MusicLyric> {
        // Both searches start before either is awaited, so they run concurrently. Local results
        // come first in the combined list, then network results.
        return coroutineScope {
            DebugLog.logDebug("timer_test  01")
            val localResult = async {
                searchLocalLyrics(subName)
            }

            //网络搜索
            DebugLog.logDebug("timer_test  02")
            val net = async {
                searchNetworkLyrics(subName)
            }

            // Network hits are turned into MusicLyric values from their name, path and url.
            val netLyrics = net.await().map {
                MusicLyric(
                    it.name, it.path, it.url
                )
            }

            localResult.await() + netLyrics
        }
    }

    /** 本地搜索 */
    private fun searchLocalLyrics(subName: String): List<MusicLyric> {
        val list = ArrayList<String>()
        // On Android Q and later, the Downloads directory and the app's external files directory
        // are searched. Older versions search the external storage root. Matches collect in list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileUtils.findFiles(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                subName,
                "lrc",
                list
            )
            FileUtils.findFiles(
                AppContextHolder.getAppContext().getExternalFilesDir(null),
                subName,
                "lrc",
                list
            )
        } else {
            FileUtils.findFiles(
                Environment.getExternalStorageDirectory(), subName, "lrc", list
            )
        }
        val lrcList: MutableList<MusicLyric> = ArrayList()
        for (path: String in list) {
            // "/Download/My Song.lrc" becomes "My Song" as the display name.
            val name2: String = path.substringAfterLast(File.separator)
            val name = name2.substringBeforeLast(".")

            lrcList.add(
                MusicLyric(
                    name = name, path = path, url = null, source = LyricSource.LOCAL
                )
            )
        }
        // The success event is logged even when nothing was found. An empty result then also logs
        // the empty event.
        AdRevenueTracker.getInstance(AppContextHolder.getAppContext())
                .logEvent("关联歌词本地搜索成功","关联歌词本地搜索成功")
        if (lrcList.isEmpty()) {
        AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("关联歌词本地搜索结果为空","关联歌词本地搜索结果为空")
        }
        return lrcList
    }

    /** 网络搜索 */
    private fun searchNetworkLyrics(subName: String?): List<SearchLyric> {
        // A null or blank name returns an empty list without a request.
        if (subName.isNullOrBlank()){
            return emptyList()
        }
        DebugLog.logDebug("timer_test  1")
        // The name is URL-encoded as UTF-8, so "a b" is sent as "a+b".
        val url =
            "https://${PlayConfig.lyricHost}/search/all?qry=${URLEncoder.encode(subName, "UTF-8")}&searchButton.x=0&searchButton.y=0"

        var elements:Elements?=null
        try {
            val document = Jsoup.connect(url)
            val request = document.request()
            // HTTP error statuses still yield a parsed page rather than an exception. The timeout
            // is 10,000 ms, that is 10 seconds.
            request.ignoreHttpErrors(true)
            request.timeout(1000*10)
            val doc= document.get()
            DebugLog.logDebug("timer_test  2")
            elements = doc.select("div.entity_full_member_image")
            val size=elements.size
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext())
                .logEvent("关联歌词网络搜索成功","关联歌词网络搜索成功")
            if (size == 0)
            {
                AdRevenueTracker.getInstance(AppContextHolder.getAppContext())
                    .logEvent("关联歌词网络搜索结果为空","关联歌词网络搜索结果为空")
            }
        } catch (e: SocketTimeoutException) {
            // On timeout, the user sees a long toast and two events are logged. elements stays
            // null, so an empty list is returned.
            ToastUtils.showToast(true, R.string.str_loading_timeout, Toast.LENGTH_LONG);
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext())
                .logEvent("关联歌词搜索超时","关联歌词搜索超时")
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext())
                .logEvent("总歌词搜索超时","总歌词搜索超时")
        }catch (e: IOException){
            // Other I/O failures are only printed. elements stays null, so the method returns an
            // empty list.
            e.message
            e.printStackTrace()
        }
        if (elements ==null ||elements.isEmpty()){
            return emptyList()
        }

        val lyricList: MutableList<SearchLyric> = ArrayList()
        for (element: Element in elements) {
            val aTag = element.select("a")
            val href = aTag.attr("href")
            val title = aTag.attr("title")
            // Entries whose link has no href are skipped. The href is appended to the lyric host
            // to form the full URL.
            if (href.isNotEmpty()) {
                val lyric = SearchLyric(
                    name = title,
                    path = null,
                    url = "https://${PlayConfig.lyricHost}$href"
                )
                lyricList.add(lyric)
            }
        }
        return lyricList
    }

    /**
     * TO_PLAY's queue (added for AudioPlayerService): when ids are given and differ from the
     * queue, they become the queue with musicId current. Returns whether the queue changed.
     */
    fun setQueue(ids: LongArray?, musicId: Long): Boolean {
        // Returns false for null or empty ids, and also when the ids equal the current queue in
        // the same order, so the queue is not rewritten needlessly.
        if (ids == null || ids.isEmpty()) return false
        if (queueLiveData.value?.map { it.musicId } == ids.toList()) return false
        // Each id keeps its array position as the index argument. Only the entry whose id equals
        // musicId gets true in the third argument.
        val queue = ids.mapIndexed { index, id -> PlayQueue(id, 0, id == musicId, index) }.toMutableList()
        // Blocks the caller until the database holds the new queue. The LiveData is then set
        // synchronously, which must happen on the main thread.
        kotlinx.coroutines.runBlocking(Dispatchers.IO) {
            playQueueRepository.clearQueue()
            playQueueRepository.insertQueue(queue)
        }
        queueLiveData.value = queue
        return true
    }

    /**
     * 切换当前播放的歌曲
     */
    fun switchCurrentPlaying(old: Long?, new: Long?) {
        if (old == null && new == null) return

        launch(block = {
            withContext(Dispatchers.IO) {
                switchPlaying(old, new)
            }
        })
    }

    private suspend fun switchPlaying(old: Long?, new: Long?) {
        val queue = playQueueRepository.getQueue()

        // Three cases: a different old id clears only that entry's current mark; a null old id
        // clears every mark; an old id equal to new clears nothing, and new is marked again below.
        if (old != null && old != new) {
            queue.find { it.musicId == old }?.also {
                it.isCurrent = false
                playQueueRepository.playQueueDao.updateQueueItem(it)
            }
        } else if (old == null) {
            queue.forEach {
                it.isCurrent = false
            }
            playQueueRepository.playQueueDao.updateQueueList(queue)
        }

        new?.also {
            // A new id already queued is marked current. An id not yet queued is inserted and
            // appended to the list that is posted.
            queue.find { it.musicId == new }.also {
                if (it == null) {
                    // A track not yet queued gets one more than the highest playOrder in the queue,
                    // read before it is added, as its playOrder.
                    val order = (queue.maxOfOrNull { it.playOrder } ?: -1) + 1
                    PlayQueue(musicId = new, isCurrent = true, playOrder = order).also {
                        playQueueRepository.playQueueDao.insertQueueItem(it)
                        queue.add(it)
                    }
                } else {
                    it.isCurrent = true
                    playQueueRepository.playQueueDao.updateQueueItem(it)
                }
            }
        }
        if (old != null || new != null) {
            queueLiveData.postValue(queue)
        }
        cacheValid = true
    }

    /** Resolves the song's stream playlist URL on IO and hands it to onDownloaded (null on failure). */
    fun startDownload(music: Music, onDownloaded: (String?) -> Unit) {
        // The work runs in the view model's scope, so it stops if the view model is cleared.
        launch(block = { MusicDownloadContinuation(onDownloaded, music).downloadMusic() })
    }

    /** Downloads the chosen network lyric to lyricPath and links it to the song. */
    suspend fun downloadMusicLyric(lyricUrl: String, lyricPath: String, music: Music?, activity: FragmentActivity) {
        // Runs inside the caller's coroutine and returns when that run completes.
        DownloadLyricCoroutine(lyricPath, music, this, activity, lyricUrl).run()
    }

    /**
     * 更新歌词
     */
    fun updateMusicLyric(music: Music?, newPath: String?, isCurrent: Boolean) {
        // Nothing happens without a song or with a null or empty path.
        if (music != null && !newPath.isNullOrEmpty()) {
            launch(block = {
                val musicRepository=RepositoryProvider.getMusicListRepository()
                music.lyricPath = newPath
                // The view model's scope runs on the main thread, where Room refuses the write.
                withContext(Dispatchers.IO) { musicRepository.updateMusic(music) }
                if (isCurrent) {
                    // Only the current song's path is posted, so a lyric dialog for another song
                    // is not refreshed. The event is posted in both cases.
                    lyricPath.postValue(newPath)
                }
                EventBus.getDefault().post(MusicLyricUpdateEvent())
            })
        }
    }

    /* ************************ 拖动更新顺序 ************************/
    fun updateOrder(list: List<Music>?) {
        // A null or empty list is ignored.
        if (list == null||list.isEmpty())
            return
        launch(block = {
            withContext(Dispatchers.IO) {
                updateOrderCoroutine(list)
            }
        })
    }

    /**
     * 更新顺序，顺带着重新排序列表
     */
    private suspend fun updateOrderCoroutine(list: List<Music>) {
        // Requires queueLiveData to hold a list. The copy is edited and posted, so the list held
        // by the LiveData is not reordered until the post arrives.
        val queueList = ArrayList(queueLiveData.value!!)

        /* 更新本地数据 */
        var order = 0
        // order advances for every song, matched or not, so each play order equals the song's
        // index in list. Example: for [X,Y,Z] with Y not queued, X gets 0 and Z gets 2.
        list.forEach { music ->
            queueList.find {
                music.id == it.musicId
            }?.also {
                it.playOrder = order
            }
            order++
        }

        /* 更新数据库，并且重新排序 LiveData*/
        playQueueRepository.playQueueDao.updateQueueList(queueList)
        // Sorts ascending by play order, so the posted list matches the dragged order.
        queueList.sortWith { q1, q2 -> q1.playOrder - q2.playOrder }
        queueLiveData.postValue(queueList)
        cacheValid = true
    }

}
