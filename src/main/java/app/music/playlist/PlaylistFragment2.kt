/*
 * Shows the user's playlists in a list and handles creating, editing, sorting and playing them.
 * Each time the view model's playlists list changes, the observer in onViewCreated rebuilds the
 * rows: a recently-added row first, then the stored playlists, a create row at the end, and an
 * optional ad row. Clicks on rows go through itemClickListener, keyed by row kind and click type.
 * Creating or editing goes through one shared draft, newPlaylist, which passes between the create
 * dialog, the image picker and createCallback, with saveToDb choosing insert or update. EventBus
 * events registered in onViewCreated trigger list refreshes, often delayed by one second on
 * mainHandler, and a top-menu event opens the sort dialog.
 */
package app.music.playlist

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.ads.AdLogger
import app.ads2.ActionCallback
import app.ads2.BottomDialog
import app.ads2.CloseDialogListener
import app.ads2.MusicDialogs
import app.ads2.PlaylistOkClickListener
import app.ads2.PlaylistSortOptionClickListener
import app.ads2.PlaylistSortOptionCountClickListener
import app.ads2.PlaylistSortResetClickListener
import app.ads2.SortAscClickListener2
import app.ads2.SortByNameClickListener3
import app.ads2.SortDescClickListener2
import app.adapter.OnItemClickListener
import app.adapter.PlaylistAdapter
import analytics.AnalyticsTracker
import app.coroutine.CoroutineLauncher
import app.data.repo.DaoProvider
import com.music.player.mvvm.model.db.entity.Playlist
import app.decoration.ColorDividerDecoration
import app.holder.DialogHolder
import app.prefs.AddNewPlaylist
import app.prefs.ArgsHolder
import app.event.MusicInsertedEvent
import app.event.MusicPlaylistChangedEvent
import app.prefs.MusicStub
import app.event.MyStudioTabAdsEvent
import app.datastore.PlayConfig
import app.event.SubscribeVipEvent
import app.event.MusicDeleteEvent
import app.scope.CoroutineScopeProvider
import app.studio.MyStudioAdHandler
import app.util.ActivityNavigator
import app.util.AppDispatchers
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.util.LogUtils
import app.media.StringResources
import app.media.ToastUtils
import app.viewmodel.AddToPlayAllTask
import app.viewmodel.NormalViewModel
import app.viewmodel.PlaylistAddItemJob
import app.viewmodel.PlaylistPlayAllAction
import app.viewmodel.PlaylistViewModel
import app.viewmodel.UpdateItemSuspend
import app.viewmodel.UpdatePlayCountSuspend
import app.viewmodel.ViewModelHolder

import com.music.player.data.SkipDuration
import com.music.player.data.SortOrder
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlaylistListEditActivity

import music.player.musicplayer.networkmusic.lyrics.lyr.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlaylistFragment2 : BaseViewModelFragment<PlaylistViewModel>() {

    companion object {
        const val initialIndex = 0
    }

    /**
     * Assigned in onViewCreated before the list observer is attached, so the observer and
     * onMyStudioTabAdsEvent find it set.
     */
    lateinit var playlistAdapter: PlaylistAdapter
    /**
     * Opens the system document picker for a playlist cover. Registered in onViewCreated;
     * createCallback launches it with the image MIME filter.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Target of an edit. When saveToDb is false, createCallback writes the dialog's name and icon
     * into this object and saves it; if it is null, nothing is updated.
     */
    var playlist: Playlist? = null
    /**
     * Records where creation started: 0 from the top menu, 1 from the list's create row.
     * createCallback uses it only to pick which success event to log.
     */
    var createPosition = 0
    /**
     * Number of stored playlists in the last observer emission, not counting the synthetic rows.
     * createNewPlaylist uses it to suggest a default name.
     */
    var playlistCount = 0
    /**
     * Draft shared by the create dialog, the image picker result and createCallback. It must
     * survive the round trip to the picker, so it lives on the fragment rather than in a local.
     */
    var newPlaylist = AddNewPlaylist()
    /**
     * True means createCallback inserts a new playlist; false means it updates the playlist field
     * instead. Both create paths in this file set it to true before opening the dialog.
     */
    var saveToDb = true
    /**
     * Runs the delayed list refreshes and re-sorts on the main thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun createViewModel(): PlaylistViewModel {
        val tmpViewModel = ViewModelProvider(this).get(PlaylistViewModel::class.java)
        return tmpViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    /**
     * Result handler for the create/edit dialog. args[0] is the state: 0 means the user asked to
     * pick a cover image, 1 means the user confirmed. Any other state is ignored.
     */
    val createCallback = ActionCallback { args ->
        val state = args[0]
        if (state == 0) {
            try {
                // The picker result arrives later, so the draft stored just below is the one the
                // result callback reopens the dialog with. A launch failure is only logged, and
                // the draft is still stored.
                activityResultLauncher.launch(arrayOf("image/*"), null)
            } catch (e: Exception) {
                LogUtils.logDebug(e.message)
            }
            if (args[1] is AddNewPlaylist) {
                newPlaylist = args[1] as AddNewPlaylist
            }
        } else if (state == 1) {
            // Unlike state 0, this cast is not type-checked, so a confirm must always carry an
            // AddNewPlaylist in args[1].
            newPlaylist = args[1] as AddNewPlaylist
            if (saveToDb) {
                // An empty name skips the insert without any message, but the draft is still reset
                // below.
                if (!TextUtils.isEmpty(newPlaylist.name)) {
                    if (createPosition == 0) {
                        FragmentEventLogger.logEvent(this, "按钮创建歌单成功", "按钮创建歌单成功")
                    } else {
                        FragmentEventLogger.logEvent(this, "底部创建歌单成功", "底部创建歌单成功")
                    }
                    // The last argument is the creation time in whole seconds: 5000 ms since the
                    // epoch becomes 5. A missing icon is stored as an empty string rather than
                    // null.
                    val playlist = Playlist(
                        newPlaylist.name,
                        newPlaylist.iconUri ?: "", 0,
                        System.currentTimeMillis() / 1000
                    )
                    val pViewModel2 = viewModel
                    // The insert runs on the background dispatcher in the view model's scope, so
                    // the database write stays off the main thread.
                    CoroutineLauncher.launch(
                        CoroutineScopeProvider.getScope(pViewModel2),
                        AppDispatchers.background,
                        block = PlaylistAddItemJob(pViewModel2, playlist)
                    )
                }
            } else {
                // Edits the object in place, then hands that same instance to UpdateItemSuspend
                // for the background save.
                playlist?.apply {
                    this.name = newPlaylist.name
                    this.iconUri = newPlaylist.iconUri ?: ""
                    CoroutineLauncher.launch(
                        CoroutineScopeProvider.getScope(viewModel),
                        AppDispatchers.background,
                        block = UpdateItemSuspend(viewModel, this)
                    )
                }
            }
            // Clears the draft after either path, so a later dialog does not start with the
            // previous name or icon.
            newPlaylist.iconUri = null
            newPlaylist.name = ""
        }
    }

    /**
     * Routes row clicks. The click type selects the action: 0 opens, 1 plays all, 2 opens the more
     * menu, 3 is the create row. Within an action, sortOrder 3 marks the synthetic recently-added
     * row the observer puts at the top. A null item is ignored.
     */
    val itemClickListener =
        OnItemClickListener { position: Int, view: View, item: Playlist?, type: Int? ->
            if (item == null) {
                return@OnItemClickListener
            }
            when (type) {
                0 -> {
                    // The recently-added row has no stored id, so it opens the detail screen as
                    // type 6 with only the name. A user playlist opens as type 7 and also passes
                    // PLAYLIST_ID.
                    if (item.sortOrder == 3) {
                        AnalyticsTracker.getTracker(context)
                            .trackEvent("歌单列表点击最近添加", "歌单列表点击最近添加")
                        ActivityNavigator.launchActivity(
                            requireActivity(),
                            GroupDetailNormalActivity::class.java,
                            false,
                            "type",
                            6,
                            "GROUP_NAME",
                            item.name
                        )
                    } else {
                        AnalyticsTracker.getTracker(context)
                            .trackEvent("首页点击自定义歌单", "首页点击自定义歌单")
                        ActivityNavigator.launchActivity(
                            requireActivity(),
                            GroupDetailNormalActivity::class.java,
                            false,
                            "type",
                            7,
                            "GROUP_NAME",
                            item.name,
                            "PLAYLIST_ID",
                            item.id
                        )
                    }
                }

                1 -> {
                    // An empty row only shows a toast. The recently-added row's count is capped at
                    // 100 by the observer, so it reads 0 only when no songs are counted.
                    if (item.musicCount == 0) {
                        ToastUtils.show(true, R.string.str_nosong_add, 1)
                    } else {
                        // The synthetic row is played by AddToPlayAllTask, which is given no
                        // playlist id.
                        if (item.sortOrder == 3) {
                            val pViewModel = viewModel
                            CoroutineLauncher.launch(
                                CoroutineScopeProvider.getScope(pViewModel),
                                block = AddToPlayAllTask(requireActivity())
                            )
                        } else {
                            // 播放歌单下的所有歌曲
                            if (ViewModelHolder.playlistViewModel == null) {
                                // Creates the shared view model on first use. The swipe-refresh
                                // handler does the same, so whichever runs first creates the
                                // instance both use.
                                ViewModelHolder.playlistViewModel = NormalViewModel()
                            }
                            ViewModelHolder.playlistViewModel!!.apply {
                                val activity = requireActivity()
                                val playlistId = item.id
                                LogUtils.logInfo("playlistPlayAll", playlistId)
                                CoroutineLauncher.launch(
                                    CoroutineScopeProvider.getScope(this),
                                    AppDispatchers.background,
                                    block = PlaylistPlayAllAction(this, playlistId, activity)
                                )
                            }
                        }
                    }
                }

                2 -> {
                    // The synthetic row gets a different menu listener and passes false as the
                    // last flag; user playlists pass true.
                    if (item.sortOrder == 3) {
                        MusicDialogs
                            .showPlaylistItemMenu(
                                requireActivity(),
                                PlaylistSongMenuListener(this, item), false
                            )
                    } else {
                        MusicDialogs
                            .showPlaylistItemMenu(
                                requireActivity(),
                                PlaylistMoreMenuListener(this, item), true
                            )
                    }
                }

                3 -> {
                    // Marks the bottom row as the source and forces insert mode before opening the
                    // dialog.
                    createPosition = 1
                    FragmentEventLogger.logEvent(this, "首页点击创建歌单底部", "首页点击创建歌单底部")
                    saveToDb = true
                    createNewPlaylist()
                }

                else -> {}
            }
        }

    /**
     * Fills the draft with a default name and no icon, then opens the dialog in the mode given by
     * saveToDb. The name suffix is playlistCount + 1, so with 2 stored playlists the suggestion
     * ends in 3.
     */
    fun createNewPlaylist() {
        newPlaylist.apply {
            iconUri = null
            name = StringResources.getString3(
                R.string.str_create_playlist
            ) + (playlistCount + 1)
        }
        MusicDialogs.showCreatePlaylistDialog(
            requireActivity(), newPlaylist, createCallback, saveToDb
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated.
        EventBusUtils.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any ArgsHolder event opens the top menu; the event's contents are not read. In the menu
     * callback, it[0] selects the action: 3 creates, 2 sorts, 1 opens the multi-select edit
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") data: ArgsHolder) {
        MusicDialogs.showMusicTopMenu(requireActivity(),
            ActionCallback {
                when (it[0] as Int) {
                    3 -> {
                        // Marks the top button as the source and forces insert mode, mirroring the
                        // create row's path.
                        createPosition = 0
                        FragmentEventLogger.logEvent(this, "首页点击创建歌单按钮", "首页点击创建歌单按钮")
                        saveToDb = true
                        createNewPlaylist()
                    }
                    2 -> {
                        FragmentEventLogger.logEvent(this, "歌单列表点击排序", "歌单列表点击排序")
                        val tmpDialog = requireActivity()
                        // The sort config as it stands when the dialog opens. Every option
                        // listener and the OK listener receive it.
                        val oldSortOrder = PlayConfig.descendingSort
                        // Runs only when the OK button's id is passed. It logs which sort field is
                        // set, checking name, time, count and songCount in that order and logging
                        // only the first one not NOT_SET. It reads PlayConfig.descendingSort at
                        // click time, then re-sorts after 1000 ms.
                        val action = ActionCallback { values ->
                            if (values[0] as Int == R.id.pl_ok) {
                                if (PlayConfig.descendingSort.name != SortOrder.NOT_SET) {
                                    AdLogger.logEvent("歌单列表排序手动选择歌单名称", "歌单列表排序手动选择歌单名称")
                                } else if (PlayConfig.descendingSort.time != SortOrder.NOT_SET) {
                                    AdLogger.logEvent("歌单列表排序手动选择编辑日期", "歌单列表排序手动选择编辑日期")
                                } else if (PlayConfig.descendingSort.count != SortOrder.NOT_SET) {
                                    AdLogger.logEvent("歌单列表排序手动选择播放次数", "歌单列表排序手动选择播放次数")
                                } else if (PlayConfig.descendingSort.songCount != SortOrder.NOT_SET) {
                                    AdLogger.logEvent("歌单列表排序手动选择歌曲数量", "歌单列表排序手动选择歌曲数量")
                                }
                                mainHandler.postDelayed(object : Runnable {
                                    override fun run() {
                                        viewModel.sortPlaylists(null)
                                    }
                                }, 1000)
                            }
                        }
                        // No dialog is built on a destroyed or finishing activity.
                        if (tmpDialog.isDestroyed || tmpDialog.isFinishing) {
                            return@ActionCallback
                        }
                        // The holder lets every listener reach the same dialog instance, for
                        // example so the close listener can dismiss it.
                        val dialogHolder = DialogHolder<Any>()
                        dialogHolder.value = BottomDialog(
                            tmpDialog, R.layout.dialog_playlist_order,
                            R.style.BottomDialog
                        )
                        // Shared holder for the chosen direction, starting at ASC, passed to the
                        // option and direction listeners.
                        val holder = DialogHolder<SortOrder>()
                        var selectedSortType = SortOrder.ASC
                        holder.value = selectedSortType
                        (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_by_name)
                            .setOnClickListener(
                                PlaylistSortResetClickListener(
                                    dialogHolder,
                                    oldSortOrder,
                                    holder
                                )
                            )
                        (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_by_time)
                            .setOnClickListener(
                                PlaylistSortOptionClickListener(
                                    dialogHolder,
                                    oldSortOrder,
                                    holder
                                )
                            )
                        (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_by_count)
                            .setOnClickListener(
                                PlaylistSortOptionCountClickListener(
                                    dialogHolder,
                                    oldSortOrder,
                                    holder
                                )
                            )
                        (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_by_song_count)
                            .setOnClickListener(
                                SortByNameClickListener3(
                                    dialogHolder,
                                    oldSortOrder,
                                    holder
                                )
                            )
                        (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_asc)
                            .setOnClickListener(
                                SortDescClickListener2(
                                    dialogHolder,
                                    holder,
                                    oldSortOrder
                                )
                            )
                        (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_desc)
                            .setOnClickListener(
                                SortAscClickListener2(
                                    dialogHolder,
                                    holder,
                                    oldSortOrder
                                )
                            )
                        (dialogHolder.value as BottomDialog).findViewById<TextView>(R.id.pl_ok)
                            .setOnClickListener(
                                PlaylistOkClickListener(
                                    action,
                                    oldSortOrder,
                                    dialogHolder
                                )
                            )
                        (dialogHolder.value as BottomDialog).findViewById<TextView>(R.id.pl_close)
                            .setOnClickListener(CloseDialogListener(dialogHolder))
                        // Pre-selects the row for the first sort field not NOT_SET, using the same
                        // priority as the OK logging, and takes its direction. The asc and desc
                        // rows below are then marked from that direction. If every field is
                        // NOT_SET, no field row is selected and ASC stays highlighted.
                        when {
                            oldSortOrder.name != SortOrder.NOT_SET -> {
                                (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_by_name)
                                    .isSelected = true
                                selectedSortType = oldSortOrder.name
                            }
                            oldSortOrder.time != SortOrder.NOT_SET -> {
                                (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_by_time)
                                    .isSelected = true
                                selectedSortType = oldSortOrder.time
                            }
                            oldSortOrder.count != SortOrder.NOT_SET -> {
                                (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_by_count)
                                    .isSelected = true
                                selectedSortType = oldSortOrder.count
                            }
                            oldSortOrder.songCount != SortOrder.NOT_SET -> {
                                (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_by_song_count)
                                    .isSelected = true
                                selectedSortType = oldSortOrder.songCount
                            }
                        }
                        (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_asc)
                            .isSelected = selectedSortType == SortOrder.ASC
                        (dialogHolder.value as BottomDialog).findViewById<LinearLayout>(R.id.pl_sort_desc)
                            .isSelected = selectedSortType == SortOrder.DESC
                        (dialogHolder.value as BottomDialog).setCanceledOnTouchOutside(true)
                        (dialogHolder.value as BottomDialog).setCancelable(true)
                        (dialogHolder.value as BottomDialog).show()
                    }
                    1 -> {
                        FragmentEventLogger.logEvent(this, "歌单列表点击选择", "歌单列表点击选择")
                        // Opens the multi-select edit screen; false is passed as the launcher's
                        // flag.
                        ActivityNavigator.launchActivity(
                            requireActivity(),
                            PlaylistListEditActivity::class.java,
                            false
                        )
                    }
                }
            }
            , true
        );


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDevice(event: MusicDeleteEvent) {
        // A song deleted from the device can change playlist contents, so the list reloads at
        // once.
        viewModel.updatePlaylist()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(event: MusicInsertedEvent) {
        // Reloads the list 1000 ms after a song is inserted, rather than immediately.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                viewModel.updatePlaylist()
            }
        }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyStudioTabAdsEvent(event: MyStudioTabAdsEvent) {
        // Only type 1 is handled. The observer always places the ad row at index 2, since the list
        // has at least the recently-added and create rows, so only the first three adapter items
        // are checked.
        if (event.type == 1) {
            var update = false
            // Only the first three entries can hold the ads item
            var index = 0
            for (item in playlistAdapter.items) {
                if (index >= 3) {
                    break
                }
                if (item.sortOrder == 1) {
                    // Redraws the existing ad row in place instead of rebuilding the list.
                    playlistAdapter.notifyItemChanged(index)
                    update = true
                    break
                }
                index++
            }
            if (!update) {
                if (viewModel.playlists.value != null) {
                    // If no ad row was found among the first three items and playlists holds a
                    // value, that value is passed to l.
                    viewModel.playlists.l(viewModel.playlists.value)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayRecordUpdateEvent(event: MusicStub) {
        val pViewModel = viewModel
        // Play records feed the playlists' play counts, so those are recomputed on the background
        // dispatcher.
        CoroutineLauncher.launch(
            CoroutineScopeProvider.getScope(pViewModel),
            AppDispatchers.background,
            block = UpdatePlayCountSuspend(pViewModel)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaylistChange(event: MusicPlaylistChangedEvent) {
        LogUtils.logInfo("PlaylistChangeEvent")
        // Same 1000 ms delayed reload as for inserted songs.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                viewModel.updatePlaylist()
            }
        }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        // Only a change to VIP triggers this; if playlists holds a value, it is passed to l.
        if (event.isVip) {
            if (viewModel.playlists.value != null) {
                viewModel.playlists.l(viewModel.playlists.value)
            }
        }
    }

    /**
     * Order matters here: the adapter exists before the observer can deliver, the observer is
     * attached before the first load, and the launcher is registered before any dialog can ask for
     * an image.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusUtils.register(this)
        requireView().findViewById<RecyclerView>(R.id.song_list)
            .setLayoutManager(LinearLayoutManager(context))
        // Adds a divider decoration built from the dp_49 and dp_1 dimensions and a fixed colour.
        requireView().findViewById<RecyclerView>(R.id.song_list).addItemDecoration(
            ColorDividerDecoration(
                DimensionUtils.getDimenPx(R.dimen.dp_49).toInt(),
                0,
                DimensionUtils.getDimenPx(R.dimen.dp_1).toInt(),
                Color.parseColor("#E7E7E7")
            )
        )

        playlistAdapter = PlaylistAdapter()
        requireView().findViewById<RecyclerView>(R.id.song_list).setAdapter(playlistAdapter)
        // 数据变更
        viewModel.playlists.observe(viewLifecycleOwner, {
            // Counts only the stored playlists, before any synthetic rows are added.
            playlistCount = it.size
            val playlists: MutableList<Playlist> = ArrayList<Playlist>()
            val newPlaylist = Playlist()
            newPlaylist.sortOrder = 3
            // Counts songs through the album DAO, capped at 100: 250 songs shows 100, 40 shows 40.
            newPlaylist.musicCount = Math.min(100, DaoProvider.getAlbumDao().getMusicCount())
            val formattedString: String =
                StringResources.getString3(R.string.str_recently_add)
            newPlaylist.name = formattedString
            playlists.add(0, newPlaylist)
            playlists.addAll(it)
            val createItem = Playlist(
                StringResources.getString3(R.string.str_create_playlist)
            )
            // sortOrder 2 marks the create row; 3 marks recently added and 1 marks the ad.
            createItem.sortOrder = 2
            playlists.add(createItem)
            // The ad row is added only for non-VIP users when the ad handler reports ready.
            if (!PlayConfig.vipState && MyStudioAdHandler.getInstance().isReady) {
                val adsItem = Playlist()
                adsItem.sortOrder = 1
                if (playlists.size >= 3) {
                    playlists.add(2, adsItem)
                } else {
                    playlists.add(adsItem)
                }
            }
            playlistAdapter.setItems(playlists)
        })


        playlistAdapter.onItemClickListener = itemClickListener
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.OpenDocument(),
            ActivityResultCallback<Uri?> {
                // A cancelled pick gives null, which keeps the current icon; the dialog reopens
                // either way.
                it?.apply {
                    newPlaylist.iconUri = this.toString()
                }
                MusicDialogs.showCreatePlaylistDialog(
                    requireActivity(),
                    newPlaylist,
                    createCallback
                )
            })
        // First load; its result reaches the observer attached above.
        viewModel.updatePlaylist()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Pull-to-refresh rescans local media, not just the stored playlists.
                    FragmentEventLogger.logEvent(
                        this@PlaylistFragment2,
                        "首页歌单列表tab下拉扫描媒体",
                        "首页歌单列表tab下拉扫描媒体"
                    )
                    PlayConfig.audioMoved = (false)
                    if (ViewModelHolder.playlistViewModel == null) {
                        ViewModelHolder.playlistViewModel = NormalViewModel()
                    }
                    ViewModelHolder.playlistViewModel!!.apply {
                        // The scan runs on the shared view model and is passed
                        // SkipDuration.IGNORE_30S.
                        scanLocalMusic(SkipDuration.IGNORE_30S)
                    }
                    // 停止刷新
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                        .postDelayed(object : Runnable {
                            override fun run() {
                                // The view may already be destroyed when this runs, so it is
                                // looked up through the nullable view instead of requireView,
                                // which would throw.
                                if (this@PlaylistFragment2.view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayout) != null) {
                                    this@PlaylistFragment2.view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                                        ?.isRefreshing = false
                                }
                            }
                        }, 2000)
                }

            })
    }
}
