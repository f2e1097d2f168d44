/*
 * Lets a folder browser load folder lists from the music repository, order them by the ordering
 * stored in PlayConfig.albumOrder and publish them through folderList, with currentPath tracking
 * the folder shown. Each action launches on viewModelScope, wrapped in SafeLaunchCoroutine with
 * ErrorHandler and CompleteHandler. Loading runs on IO and then calls sortFolders. Sorting starts
 * one more coroutine, or posts the list directly when no ordering is set.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AdRevenueTracker
import app.media.AppContextHolder
import app.datastore.PlayConfig
import app.music.repository.FolderItem
import app.music.repository.MusicListRepository
import app.music.repository.RepositoryProvider
import com.music.player.data.SortOrder
import app.ui.callbacks.LocalizedBaseActivity
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class FolderViewModel() : BaseViewModel2() {
    val repository: MusicListRepository = RepositoryProvider.musicListRepository()
    val folderList: MutableLiveData<List<FolderItem>> = MutableLiveData()
    var currentPath: MutableLiveData<String> = MutableLiveData("")
    val mutex = Mutex()
    fun isNotRootFolder() :Boolean{
        // A null value counts as an empty string through orEmpty before the comparison.
        val currentFolder= this.currentPath.value
        // Only a path equal to rootPath counts as root here, so folders below the root return
        // true.
        return currentFolder.orEmpty() != repository.rootPath
    }
    fun getFolder(path: String?) {
        // A null path starts no coroutine, so folderList and currentPath keep their values.
        if (path == null) {
            return
        }
        viewModelScope.launch(block = SafeLaunchCoroutine(block = {
            withContext(Dispatchers.IO) {
                val folders = repository.getFolder(path)
                // sortFolders only launches the sort coroutine and returns, so currentPath can be
                // posted before the ordered list is.
                sortFolders(folders)
                // This runs only if getFolder and sortFolders return without throwing, so a failed
                // load leaves currentPath unchanged.
                currentPath.postValue(path)
            }
        }, onError = ErrorHandler, onComplete = CompleteHandler), context = ScopeLauncher(CoroutineExceptionHandler, this))
    }

    /** Saves the edited tags of a song of the folder list (FolderUpdateMusicCoroutine.kt). */
    fun updateMusic(activity: LocalizedBaseActivity, music: Music?, tagInfo: MusicTagInfo) {
        // Without a song, no coroutine is started.
        music ?: return
        viewModelScope.launch(block = SafeLaunchCoroutine(block = {
            FolderUpdateMusicCoroutine(activity, music, tagInfo, this@FolderViewModel)()
        }, onError = ErrorHandler, onComplete = CompleteHandler), context = ScopeLauncher(CoroutineExceptionHandler, this))
    }

    /** Goes up one folder (FolderBackLoad.kt); at the root nothing changes. */
    fun folderBackLoad() {
        viewModelScope.launch(block = SafeLaunchCoroutine(block = {
            withContext(Dispatchers.IO) {
                folderBack()
            }
        }, onError = ErrorHandler, onComplete = CompleteHandler), context = ScopeLauncher(CoroutineExceptionHandler, this))
    }

    fun loadLocalFolder() {
        viewModelScope.launch(
            block =
                SafeLaunchCoroutine(
                    block = {
                        withContext(Dispatchers.IO) {
                            // Unlike getFolder, this passes null through to the repository. It
                            // then sets currentPath to rootPath, so isNotRootFolder returns false
                            // once the value is delivered.
                            val folders = repository.getFolder(null)
                            sortFolders(folders)
                            currentPath.postValue(repository.rootPath)
                        }
                    },
                    onError = ErrorHandler,
                    onComplete = CompleteHandler,
                ),
            context = ScopeLauncher(CoroutineExceptionHandler, this),
        )
    }

    // Sorts the given folders, or the current list when none is given
    fun sortFolders(folders: List<FolderItem>?) {
        // With null folders, the current LiveData value is reordered, and !! throws if folderList
        // has never held a value.
        val folderList = folders ?: this.folderList.value!!
        // The name ordering is checked first, so if both name and count are set, only the name
        // ordering runs.
        when {
            PlayConfig.albumOrder.name != SortOrder.NOT_SET -> {
                // Choosing an ordering records an analytics event before sorting starts.
                AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("文件夹排序选择名称", "文件夹排序选择名称")
                val orderType = PlayConfig.albumOrder.name
                // Ordering runs in a new viewModelScope coroutine, not in the caller's IO context,
                // and sortFolders returns before it finishes.
                viewModelScope.launch(context = ScopeLauncher(CoroutineExceptionHandler, this), block = (
                        SafeLaunchCoroutine(block = { OrderByNameTask(this@FolderViewModel, folderList, orderType).run() }, onComplete = CompleteHandler, onError = ErrorHandler)
                        ))
            }
            PlayConfig.albumOrder.count != SortOrder.NOT_SET -> {
                AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("文件夹排序选择歌曲数量", "文件夹排序选择歌曲数量")
                val orderType = PlayConfig.albumOrder.count
                // The count job receives a new mutable copy, so the list passed in is not the one
                // it works on.
                viewModelScope.launch(context = ScopeLauncher(CoroutineExceptionHandler, this), block = (
                        SafeLaunchCoroutine(block = { FolderOrderByCountJob(this@FolderViewModel, folderList.toMutableList(), orderType).orderByCount() }, onComplete = CompleteHandler, onError = ErrorHandler)
                        ))
            }
            else -> this.folderList.postValue(folderList)
        }
    }
}
