/*
 * Shows the detail screen for one song group, such as a playlist, and turns dialog and menu
 * selections into view-model work or screen launches. Selection callbacks read their action from
 * args[0] and any payload from later arguments. The tag and playlist-edit paths save changes in a
 * coroutine on the view model's scope. The edit path updates the on-screen playlist first and
 * restores the old name and icon if saving throws. The callbacks share mutable state: newPlaylist
 * keeps a pending edit across an image-picker round trip, and currentMusic and playlist are read
 * when a callback fires.
 */
package com.music.player.mvvm.ui.activity

import app.playing.AlbumClickListener
import app.playing.TrackListAdapter
import analytics.AdRevenueTracker
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import app.ui.callbacks.ActivityResultHandler
import app.ui.callbacks.LocalizedBaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.mvvm.model.bean.AddNewPlaylist
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.Playlist
import app.ui.binding.MainScreenBinding
import app.datastore.PlayConfig
import app.dialog.SelectionCallback
import ha.o_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.imageloader.ImageLoader
import app.util.ActivityNavigator
import viewmodel.GroupDetailNormalModel
import viewmodel.MyFavoriteViewModel
import viewmodel.PlayQueueViewModel
import viewmodel.updatePlaylist

/**
 * Implements both listener interfaces so the activity itself can be registered as the click and
 * album listener.
 */
class GroupDetailNormalActivity : LocalizedBaseActivity(), View.OnClickListener, AlbumClickListener {
    private var groupName: String? = null
    /**
     * Zero means no group id has been assigned yet.
     */
    private var groupId: Long = 0
    private var groupKey: String? = null
    private var groupType = 0
    private var playlist: Playlist? = null
    // Registered as the activity is built: a result launcher must be registered before start.
    private val activityResultLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument(), ActivityResultHandler(this))
    private var newPlaylist = AddNewPlaylist()
    private var songListAdapter: TrackListAdapter? = null
    /**
     * Bound to the main looper, so any runnable posted here runs on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var isEditing = false
    private var isShouldLoadMusicAds = false
    private var playMode = 0

    /**
     * The view model is not created until value is first read; the store and factory lambdas are
     * evaluated only then, once the activity is attached.
     */
    private val mainViewModel: Lazy<GroupDetailNormalModel> =
        ViewModelLazy(GroupDetailNormalModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    init {
        ViewModelLazy(MyFavoriteViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    }

    private val playQueueViewModel: Lazy<PlayQueueViewModel> =
        ViewModelLazy(PlayQueueViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    private var bottomPlayerVisible = false
    private lateinit var binding: MainScreenBinding
    private var currentMusicId: Long = 0
    private var musicTagInfo = MusicTagInfo(null)
    private var currentMusic: Music? = null

    /**
     * args[0] is cast to Int, so a non-Int action code throws ClassCastException; action 1 also
     * requires args[1] to be a MusicTagInfo.
     */
    private val tagActionListener = SelectionCallback { args ->
        when (args[0] as Int) {
            1 -> {
                val viewModel = getViewModel()
                // Captured when the callback fires, so a later change to currentMusic does not
                // change which song this update targets.
                val music = currentMusic
                val info = args[1] as MusicTagInfo
                // viewModelScope runs on the main dispatcher, so logging and showing the toast
                // from this handler stay on the UI thread.
                val onError: (Throwable) -> Unit = { e ->
                    Log.e(viewModel.javaClass.simpleName, e.toString())
                    Toast.makeText(this@GroupDetailNormalActivity, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                }
                val onComplete: () -> Unit = {}
                // 在 ViewModel 作用域中更新歌曲标签，出错和结束时回调
                viewModel.viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
                    Log.e(viewModel.javaClass.simpleName, throwable.toString())
                }) {
                    try {
                        viewModel.updateMusicTag(music, info, this@GroupDetailNormalActivity)
                    } catch (e: Throwable) {
                        onError(e)
                    } finally {
                        onComplete()
                    }
                }
            }
            2 -> {
                activityResultLauncher.launch(arrayOf("image/*")) // 选择图片
            }
        }
    }

    private var animator: ObjectAnimator? = null
    private var editCallback = object : SelectionCallback {
        override fun onSelected(vararg args: Any?) {
            // Unlike the tag listener, args[0] is compared without a cast, so a non-Int code such
            // as a String matches no branch and does nothing.
            when (args[0]) {
                0 -> {
                    activityResultLauncher.launch(arrayOf("image/*")) // 选择图片
                    // Replaces the pending edit only when a playlist payload is supplied, so a
                    // bare image request keeps the earlier name and uri for when the picker
                    // returns.
                    if(args[1] is AddNewPlaylist)
                    newPlaylist = args[1] as AddNewPlaylist
                }

                1 -> {
                    // This is an unchecked cast: a missing or wrong-typed args[1] throws here
                    // before any field changes.
                    newPlaylist = args[1] as AddNewPlaylist
                    playlist?.let {
                        // The old values are kept so onError can undo the in-memory and on-screen
                        // change if saving fails.
                        val oldName = it.name
                        val oldUri = it.iconUri
                        // A null uri is stored as an empty string; with an empty uri the image
                        // load below is skipped and the avatar keeps its current image.
                        it.iconUri = newPlaylist.uri ?: ""
                        it.name = newPlaylist.name
                        binding.emptyText.text = it.name
                        if(!it.iconUri.isNullOrEmpty()){
                            ImageLoader.loadUrl(binding.avatarImage, playlist!!.iconUri)
                        }
                        binding.headerTitle.text = playlist!!.name
                        val viewModel = getViewModel()
                        // The same Playlist object that was just mutated, so the rollback in
                        // onError writes back into the instance the screen uses.
                        val updated = playlist!!
                        val onError: (Throwable) -> Unit = { e ->
                            Log.e(viewModel.javaClass.simpleName, e.toString())
                            updated.name = oldName
                            updated.iconUri = oldUri
                            binding.emptyText.text = oldName
                            binding.headerTitle.text = oldName
                            if (!oldUri.isNullOrEmpty()) {
                                ImageLoader.loadUrl(binding.avatarImage, oldUri)
                            }
                            Toast.makeText(this@GroupDetailNormalActivity, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                        }
                        val onComplete: () -> Unit = {}
                        // 在 ViewModel 作用域中保存歌单信息，出错和结束时回调
                        viewModel.viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
                            Log.e(viewModel.javaClass.simpleName, throwable.toString())
                        }) {
                            try {
                                updatePlaylist(updated)
                            } catch (e: Throwable) {
                                onError(e)
                            } finally {
                                onComplete()
                            }
                        }
                    }
                    // Clears the pending edit so the next edit dialog starts blank; the saved
                    // values were already copied into the playlist above, so this reset does not
                    // change what updatePlaylist writes. It runs even when playlist is null.
                    newPlaylist.uri = null
                    newPlaylist.name = ""
                }
            }
        }
    }

    /**
     * args[0] is a menu item id, and each song action first collects the ids with getSongIds.
     */
    private val menuActionListener = SelectionCallback { args ->
        when (args[0] as Int) {
            R.id.playAll -> {
                reportMenuClick(actionPlayAllSelected)
                val musicIds = getSongIds()
                getViewModel().musicToPlayAll(this@GroupDetailNormalActivity, musicIds)
            }
            R.id.playNext -> {
                reportMenuClick(actionAddToQueue)
                val musicIds = getSongIds()
                getViewModel().musicToPlayNext(this@GroupDetailNormalActivity, musicIds)
            }
            R.id.addPlayList -> {
                reportMenuClick(actionAddPlayList)
                val musicIds = getSongIds()
                getViewModel().musicToPlayQueue(this@GroupDetailNormalActivity, musicIds)
            }
            R.id.addPlaylist -> {
                reportMenuClick(actionAddPlaylist)
                val musicIds = getSongIds()
                // Opens the playlist picker and passes the collected song ids under the "MUSIC_ID"
                // extra.
                ActivityNavigator.launchActivity(
                    this@GroupDetailNormalActivity,
                    PlaylistSelectActivity::class.java, false,
                    "MUSIC_ID", o_2.Y(musicIds)
                )
            }
            R.id.onlyOneWeek -> {
                // Forces ordered queue play before switching which play counts are shown.
                PlayConfig.playQueueInfo.isOrdered = true
                // args[1] carries the new checkbox state; a checked box loads this week's play
                // counts, an unchecked box reloads the full playRecords list.
                autoPlayEnabled = args[1] as Boolean
                if(autoPlayEnabled){
                    AdRevenueTracker.getInstance(this).logEvent("最常播放勾选仅一周", "最常播放勾选仅一周")
                    getViewModel().selectPlayRecordWeekPlayCount()
                }
                else{
                    AdRevenueTracker.getInstance(this).logEvent("最常播放取消勾选仅一周", "最常播放取消勾选仅一周")
                    getViewModel().let {
                        it.loadPlayRecordMusics(it.playRecords)
                    }
                }
            }
            R.id.moreSelect -> {
                reportMenuClick(actionMoreSelect)
                val musicIds = getSongIds()
                // groupType goes with the ids so the multi-select editor knows what kind of group
                // it is editing.
                ActivityNavigator.launchActivity(
                    this@GroupDetailNormalActivity,
                    PlaylistMusicEditActivity::class.java, false,
                    "PLAYLIST_TYPE", groupType, "MUSIC_ID", o_2.Y(musicIds)
                )
            }
        }
    }

    /**
     * Starts true and is only changed by the one-week menu toggle; the lambda above reads and
     * writes it when a selection arrives, after construction, so declaring it later is fine.
     */
    private var autoPlayEnabled: Boolean = true
    private var extraInfo: String = ""
    /**
     * These action codes are distinct, running from 1 to 21, and are what reportMenuClick receives
     * to identify the chosen action.
     */
    private val actionPlayAll = 1
    private val actionPlayNext = 2
    private val actionMoreSelect = 3
    private val actionEdit = 4
    private val actionDelete = 5
    private val actionRename = 6
    private val actionShare = 7
    private val actionSort = 8
    private val actionPlayAllSelected = 9
    private val actionAddToQueue = 10
    private val actionAddPlayList = 11
    private val actionAddPlaylist = 12
    private val actionRemove = 13
    private val actionMove = 14
    private val actionCopy = 15
    private val actionExport = 16
    private val actionInfo = 17
    private val actionTag = 18
    private val actionFavorite = 19
    private val actionHide = 20
    private val actionUnhide = 21
    private var lastAction = 0

}
