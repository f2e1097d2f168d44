/*
 * Keeps a radio play queue stored through the play-queue DAO in step with a LiveData list of Music
 * items that the UI observes. Every read goes through getMusicQueue, which turns the stored rows
 * into Music objects and gives each one a play state. Each change runs on Dispatchers.IO in the
 * same order: write to the DAO, rebuild or edit the list, then post it with postValue. removePlay
 * and switchCurrentPlaying share one Mutex while they edit list contents. addPlayQueue also starts
 * the player service with the chosen item's id.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import app.music.repository.PlayQueueDaoHolder
import app.music.repository.RepositoryProvider
import com.music.player.data.PlayState
import app.viewmodel.launch.launch
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.RadioItem
import com.music.player.mvvm.model.db.entity.RadioPlayQueue
import com.music.player.mvvm.ui.service.AudioPlayerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RadioPlayQueueViewModel : BaseViewModel() {

    /**
     * Shared DAO holder taken from RepositoryProvider; every method reads and writes the queue
     * through its playQueueDao.
     */
    val repository: PlayQueueDaoHolder = RepositoryProvider.playQueueDaoHolder

    /**
     * Holds the queue as the UI sees it. It is always updated with postValue, because the writes
     * happen on IO threads.
     */
    val musicLiveData: MutableLiveData<List<Music>?> = MutableLiveData<List<Music>?>()

    /** 互斥锁  */
    val mutex = Mutex()


    /**
     * 清空播放队列（保留正在播放的歌曲）
     */
    fun removeAll() {
        launch(block = {
            withContext(Dispatchers.IO) {
                val tempList = getMusicQueue()
                // Only an entry in the PLAYING state is kept. An entry that is PAUSE counts as not
                // playing and is deleted with the rest.
                val currentPlayingMusic = tempList.find { it.isPlaying == PlayState.PLAYING }

                if (currentPlayingMusic == null) {
                    repository.playQueueDao.deleteAll()
                    musicLiveData.postValue(mutableListOf())
                } else {
                    repository.playQueueDao.deleteAllExcept(currentPlayingMusic.id)
                    musicLiveData.postValue(listOf(currentPlayingMusic))
                }
            }
        })
    }


    /**
     * 加入播放队列
     * @param [music]
     */
    fun addPlayQueue(
        activity: FragmentActivity?,
        music: RadioItem?,
        idList: List<Long>?,
        startPlay: (() -> Unit)?
    ) {
        // If activity or music is null, nothing happens at all, and startPlay is not called.
        if (activity != null && music != null) {
            launch(block = {
                withContext(Dispatchers.IO) {
                    val playQueueList = getMusicQueue()
                    var musicId = 0L
                    // Checks for an existing entry by comparing the radio item's uuid with
                    // videoId, so the same stream is never inserted twice.
                    val currentMusic = playQueueList.find { it.videoId == music.uuid }

                    if (currentMusic == null) {
                        // The new row's last argument is the current queue size plus one. For
                        // example, a queue of 4 entries gives 5.
                        RadioPlayQueue(
                            music.name,
                            music.desc,
                            music.thumbnailUrl,
                            music.musicUrl,
                            music.mimeType,
                            music.uuid,
                            0,
                            true,
                            playQueueList.size + 1
                        ).also {
                            repository.playQueueDao.insert(it)
                        }
                        // The row is read back by uuid to get its stored id, because the result of
                        // insert is not used. That id becomes both the Music id and the id that is
                        // played.
                        repository.playQueueDao.getByUuid(music.uuid).also {
                            musicId = it.id
                            playQueueList.add(
                                Music(
                                    uri = music.musicUrl,
                                    name = music.name,
                                    albumUri = music.thumbnailUrl,
                                    artist = music.desc,
                                    mimeType = music.mimeType,
                                    videoId = music.uuid,
                                    sourceType = 3,
                                    id = it.id
                                )
                            )
                            // Posts the list built by getMusicQueue, now with the new item added
                            // at the end.
                            musicLiveData.postValue(playQueueList)
                        }
                    } else {
                        //已包含此歌曲,获取歌曲id去播放
                        musicId = currentMusic.id
                    }
                    // 播放音乐
                    PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY") {

                        // Runs inside the lambda that builds the intent, so radio mode is set
                        // before the service receives MUSIC_ID.
                        PlayConfig.setRadioMode(true)
                        it.putExtra("MUSIC_ID", musicId)
                        // The id list goes into the intent as a LongArray under NORMAL_VALUE. When
                        // idList is null, this extra is left out.
                        idList?.let { ids ->
                            val originalValue = ids.toLongArray()
                            it.putExtra("NORMAL_VALUE", originalValue)
                        }
                    }

                    // Called inside the IO context, not on the main thread.
                    startPlay?.invoke()
                }
            })
        }
    }

    /**
     * 获取音乐播放队列
     */
    fun getMusicQueue(): MutableList<Music> {
        // This is a blocking DAO read. Every caller in this class runs it inside Dispatchers.IO.
        val playQueueList = repository.playQueueDao.getAll()

        val radioPlayList =
            mutableListOf<Music>()

        // Takes one snapshot of the track the service is playing. Every row is compared against
        // this same snapshot.
        val currentPlayingMusic = AudioPlayerService.currentMusic

        for (playQueue in playQueueList) {
            val music = Music(
                name = playQueue.name,
                artist = playQueue.desc,
                albumUri = playQueue.thumbnailUrl,
                uri = playQueue.musicUrl,
                mimeType = playQueue.mimeType,
                videoId = playQueue.uuid,
                sourceType = 3,
                id = playQueue.id
            )
            // The live state from the service wins over the stored isCurrent flag. A row that
            // matches neither keeps the default state that Music gives it.
            if (currentPlayingMusic != null && currentPlayingMusic.id == playQueue.id) {
                music.isPlaying = currentPlayingMusic.isPlaying
            } else {
                // 若播放队列中有最后一次播放的音乐，则把初始播放状态设为暂停
                if (playQueue.isCurrent) {
                    music.isPlaying = PlayState.PAUSE
                }
            }

            radioPlayList.add(music)
        }
        return radioPlayList
    }

     /**
      * The same list instance is posted and also passed to loadSuccess, which is called on the IO
      * thread.
      */
     fun loadRadioPlayQueue(loadSuccess: ((MutableList<Music>) -> Unit)?) {
        launch(block = {
            withContext(Dispatchers.IO) {
                val playQueue = getMusicQueue()
                musicLiveData.postValue(playQueue)
                loadSuccess?.invoke(playQueue)
            }
        })
    }


    /**
     * 播放队列中移除此歌曲
     * @param [removeId]
     */
    fun removePlay(removeId: Long?) {
        // A null id throws at the !! operator, and an id of 0 is ignored.
        if (removeId!! != 0L) {
            launch(block = {
                withContext(Dispatchers.IO) {
                    // The row is deleted before the list is rebuilt, so the posted list comes from
                    // the database after the delete.
                    repository.playQueueDao.deleteById(removeId)
                    val playQueueList = getMusicQueue()
                    mutex.lock()
                    try {
                        playQueueList.removeAll { it.id == removeId }
                    } finally {
                        mutex.unlock()
                    }
                    musicLiveData.postValue(playQueueList)
                }
            })
        }
    }

    /**
     * 切换播放队列的当前播放歌曲
     * @param [currentId]
     */
    fun switchCurrentPlaying(currentId: Long?, lastCurrentId: Long?) {
        // The method returns early only when both ids are null. Apart from this check, currentId
        // is not used.
        if (currentId == null && lastCurrentId == null) {
            return
        }

        // If the LiveData has no value yet, nothing happens. This check runs on the calling
        // thread, before the coroutine starts.
        musicLiveData.value?.let {
            viewModelScope.launch(Dispatchers.IO) {
                // Only lastCurrentId is saved as the current row. For example,
                // switchCurrentPlaying(7, 3) marks row 3 as current in the database, sets item 3
                // to PAUSE and sets every other item to NOT_PLAY.
                repository.playQueueDao.clearCurrent()
                lastCurrentId?.let {
                    repository.playQueueDao.setCurrent(it)
                }
                mutex.withLock {
                    // Reads the value again inside the lock and changes the existing Music objects
                    // in place before posting the same list.
                    val list = musicLiveData.value!!
                    for (music in list) {
                        val id = music.id
                        if (lastCurrentId != null && id == lastCurrentId) {
                            music.isPlaying = PlayState.PAUSE
                        } else {
                            music.isPlaying = PlayState.NOT_PLAY
                        }
                    }
                    musicLiveData.postValue(list)
                }
            }
        }
    }


    /**
     * 更新播放队列排序
     * @param [list]
     */
    fun updateOrder(list: MutableList<Music>) {
        // An empty list returns early, so the stored queue is never cleared by an empty reorder.
        if (list.isEmpty()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val sortedPlayQueueTable: MutableList<RadioPlayQueue> =
                mutableListOf()

            for (music in list) {
                // Rows are built in the order of the given list. Every row gets the same last
                // argument, list.size + 1; for example, 3 items all get 4.
                sortedPlayQueueTable.add(
                    RadioPlayQueue(
                        music.name,
                        music.artist,
                        music.albumUri,
                        music.uri,
                        music.mimeType,
                        music.videoId,
                        0,
                        true,
                        list.size + 1
                    )
                )
            }

            // The table is cleared and filled again from the new rows, instead of the existing
            // rows being updated.
            repository.playQueueDao.deleteAll()
            repository.playQueueDao.insertAll(sortedPlayQueueTable)
            val freshList = getMusicQueue()
            for (music in freshList) {
                // The rebuilt Music objects get their play state from getMusicQueue. This step
                // copies back the state from the given list, matched by videoId.
                list.find { it.videoId == music.videoId }?.let { music.isPlaying = it.isPlaying }
            }
            musicLiveData.postValue(freshList)
        }
    }



    /**
     * 刷新
     */
    fun refresh() {
        // Posts the current value again without changing it, so observers redraw any Music objects
        // that were changed in place.
        musicLiveData.postValue(musicLiveData.value)
    }

}
