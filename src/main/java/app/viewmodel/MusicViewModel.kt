/*
 * Keeps the music library as a LiveData list and changes it from background coroutines through the
 * repository. Loading, inserting, sorting and tag editing all start through safeLaunch. Inserts
 * read the whole list back from the repository and post it to observers. Sorting and tag editing
 * read the list that is currently posted. Sorting hands that list to one of four task objects,
 * chosen by which PlayConfig order field is set.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import analytics.AdRevenueTracker
import app.media.AppContextHolder
import com.music.player.data.SkipDuration
import com.music.player.data.SortOrder
import app.datastore.PlayConfig
import app.event.MusicInsertedEvent
import app.media.DebugLog
import app.media.MusicStoreHelper
import app.media.MusicTagEditor
import app.media.ToastUtils
import app.music.repository.MusicListRepository
import app.music.repository.RepositoryProvider
import app.ui.callbacks.LocalizedBaseActivity
import app.viewmodel.launch.launch
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import scan.ScanListener

class MusicViewModel() : BaseViewModel2() {

    val repository: MusicListRepository = RepositoryProvider.getMusicListRepository()  // 注射仓储类


    /**
     * Null until a load or insert posts a value; written with postValue from IO threads and read
     * synchronously through value.
     */
    val musics = MutableLiveData<List<Music>>()

    /** Runs block in viewModelScope; a failure is reported, not thrown. */
    private fun safeLaunch(block: suspend CoroutineScope.() -> Unit) = launch(block = block)

    fun fetchMusics(musicSource: SkipDuration = SkipDuration.NONE, filter: ScanListener? = null) {
        safeLaunch {
            // The load is delegated to LocalMusicLoadContinuation, which receives this view model.
            LocalMusicLoadContinuation(this@MusicViewModel).loadLocalMusic()
        }
    }

    fun addMusic(music: Music?) {
        if (music == null) return

        // 检查音乐表
        safeLaunch {
            withContext(Dispatchers.IO) {
                // The videoId lookup decides between insert and update, so a track whose videoId
                // is already stored is never inserted a second time.
                val existingMusic =
                    repository.musicListDao.getMusicByVideoId(music.videoId)
                DebugLog.logDebug("addMusicNet", existingMusic)

                if (existingMusic != null) {
                    // In this branch the repository is not called and musics is not reposted; only
                    // the stored entity's uri is replaced before it is broadcast in
                    // MusicInsertedEvent.
                    existingMusic.uri = music.uri
                    EventBus.getDefault().post(MusicInsertedEvent(existingMusic))
                } else {
                    repository.insert(music)
                    // postValue is required because this code runs on Dispatchers.IO, and LiveData
                    // only allows setValue on the main thread.
                    musics.postValue(repository.getMusics())
                }

            }
        }
    }

    fun addMusics(list: List<Music>) {
        safeLaunch {
            withContext(Dispatchers.IO) {
                repository.insertMultiple(list)
                musics.postValue(repository.getMusics())

            }
        }
    }


    fun sortMusics(musicList: List<Music>? = null) {

        // With no argument, musics.value must already hold a list; otherwise the !! throws right
        // here, before anything is launched.
        val currentMusicList = musicList ?: musics.value!!

        // The fields are checked in the order name, artist, album, time, and the first one not
        // NOT_SET wins. For example, if name is NOT_SET and both artist and album are set, the
        // artist sort runs. If all four are NOT_SET, nothing is sorted or logged.
        if (PlayConfig.currentOrder.name != SortOrder.NOT_SET) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("乐库排序选择歌名", "乐库排序选择歌名")
            val order = PlayConfig.currentOrder.name
            safeLaunch {
                MusicOrderByNameTask(
                    this@MusicViewModel,
                    currentMusicList,
                    order
                ).run(
                )
            }
        } else if (PlayConfig.currentOrder.artist != SortOrder.NOT_SET) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("乐库排序选择艺人", "乐库排序选择艺人")
            val order = PlayConfig.currentOrder.artist
            safeLaunch {
                SortByArtistTask(
                    this@MusicViewModel,
                    currentMusicList,
                    order
                ).run(
                )
            }
        } else if (PlayConfig.currentOrder.album != SortOrder.NOT_SET) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("乐库排序选择专辑", "乐库排序选择专辑")
            val order = PlayConfig.currentOrder.album
            safeLaunch {
                OrderByAlbumCoroutine(
                    this@MusicViewModel,
                    currentMusicList,
                    order
                ).run(
                )
            }
        } else if (PlayConfig.currentOrder.time != SortOrder.NOT_SET) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("乐库排序选择添加时间", "乐库排序选择添加时间")
            val order = PlayConfig.currentOrder.time
            safeLaunch {
                // Unlike the other three tasks, this one receives a mutable copy of the list.
                MusicOrderByCreateTimeContinuation(
                    this@MusicViewModel,
                    currentMusicList.toMutableList(),
                    order
                ).invoke()
            }
        }

    }

    /**
     * 刷新音乐列表，将当前的音乐列表数据重新post给观察者
     */
    fun refreshMusics() {
        if (musics.value != null) {
            // Posting the same list again makes every active observer receive it once more.
            musics.postValue(musics.value)
        }
    }


    fun updateMusic(
        activity: LocalizedBaseActivity,
        music: Music?,
        musicTagInfo: MusicTagInfo
    ) {

        val musicList = musics.value
        // A missing list or music only logs the tag info and returns, without showing a toast.
        if (musicList == null || music == null) {
            DebugLog.logDebug("updateMusic", musicTagInfo)
            return
        }

        safeLaunch {
            withContext(Dispatchers.IO) {
                try {
                    // The callback's success flag gates all writing, and a denial shows the same
                    // failure toast as a failed save.
                    activity.runWithWriteAccess { success ->
                        if (success) {
                            // 执行写入操作
                            MusicStoreHelper.updateTrackTags(
                                activity,
                                music,
                                musicTagInfo
                            )
                            // updateTrackTags runs first, but only the result of saveMusicInfo
                            // decides between the failure toast and the list update.
                            val isSaved =
                                MusicTagEditor.INSTANCE.saveMusicInfo(activity, music, musicTagInfo)
                            if (!isSaved) {
                                ToastUtils.showToast(R.string.str_failed_to_edit_label)
                            } else {
                                // The list update starts as a separate coroutine and uses the list
                                // that was read before the outer launch.
                                safeLaunch {
                                    updateMusicCoroutine(
                                        music,
                                        musicTagInfo,
                                        musicList,
                                        activity
                                    )
                                }
                            }
                        } else {
                            ToastUtils.showToast(R.string.str_failed_to_edit_label)
                        }
                    }


                } catch (e: Exception) {
                    // This catch only sees exceptions thrown while runWithWriteAccess runs inside
                    // this IO block.
                    e.printStackTrace()
                    ToastUtils.showToast(R.string.str_failed_to_edit_label)
                }
            }
        }

    }


}
