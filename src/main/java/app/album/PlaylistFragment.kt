/*
 * Shows the user's playlists in a RecyclerView and routes row taps, top-menu choices and library
 * events to navigation, playback, dialogs or a reload. Data flows one way: PlaylistViewModel
 * LiveData feeds observers that push rows into PlaylistAdapter, and item taps come back through
 * itemClickListener. Creating or editing a playlist is a loop: createPlaylist or the document
 * picker opens the editor dialog, and the dialog answers through createCallback, which saves via
 * the view model. That loop shares newPlaylist, defaultName, createNewMode, createSource and
 * editingPlaylist as mutable state. onCreateView must run before loadData and before any icon
 * pick, since both rely on binding and the launcher set there.
 */
package app.album

import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.privacysandbox.ads.adservices.java.internal.EventLogger
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AdRevenueTracker
import app.datastore.PlayConfig
import app.dialog.DialogHelper
import app.dialog.DismissClickListener
import app.dialog.OrderDialogClickListener
import app.dialog.PlaylistOrderClickListener
import app.dialog.SelectionCallback
import app.dialog.StyledDialog
import app.media.DebugLog
import app.media.DimenUtils
import app.media.StringResources
import app.media.ToastUtils
import app.util.ActivityNavigator
import app.adapter.OnItemClickListener
import app.adapter.PlaylistAdapter
import app.ui.binding.FragmentListBinding
import app.ui.binding.PlaylistOrderDialogBinding
import app.viewmodel.PlaylistViewModel
import com.music.player.mvvm.model.bean.AddNewPlaylist
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlaylistListEditActivity
import kotlin.jvm.internal.Ref
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.decoration.ColorDividerDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.music.player.data.SortOrder
import app.event.MusicDeleteEvent
import app.event.MusicLyricUpdateEvent
import app.event.MusicInsertedEvent
import app.event.MyStudioTabAdsEvent
import app.event.MusicPlaylistChangedEvent
import app.event.LibraryMoreEvent
import app.event.PlayRecordUpdateEvent
import app.event.SubscribeVipEvent

class PlaylistFragment : LazyFragment() {

    companion object {
        const val defaultPosition = 0
    }

    /**
     * Read only in the edit branch of createCallback; nothing in this class assigns it, so while
     * it is null an edit result changes no playlist but the draft is still cleared.
     */
    var editingPlaylist: Playlist? = null
    private var createSource = 0  //0->顶部按钮 1->底部
    /**
     * Picks the branch in createCallback, addPlaylist versus updating editingPlaylist, and is also
     * handed to the editor dialog; both create entry points here set it to true before calling
     * createPlaylist.
     */
    var createNewMode = true //true->new false edit
    /**
     * Assigned in onCreateView; launching before that throws UninitializedPropertyAccessException,
     * which the try block in createCallback catches and logs.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Draft shared by the editor dialog, the picker result and createCallback; the dialog's own
     * object replaces it, and it is cleared after each save.
     */
    var newPlaylist = AddNewPlaylist()
    lateinit var playlistAdapter: PlaylistAdapter

    val viewModel: PlaylistViewModel by viewModels()

    /**
     * The action code selects the behaviour: 0 opens the detail screen, 1 plays everything, 2
     * opens the row menu, 3 starts creating a playlist. Any other code, or a null row, does
     * nothing.
     */
    private val itemClickListener = object : OnItemClickListener<Playlist> {
        override fun onItemClick(
            position: Int,
            view: View?,
            data: Playlist?,
            action: Int?
        ) {
            val playlist = data as Playlist?
            playlist?.let {
                when (action) {
                    0 -> {
                        // Rows with adType 3 or 4 are the fixed rows and open the detail screen
                        // with type 6 or 10 and no PLAYLIST_ID; every other row opens type 7 with
                        // its own id.
                        if (it.adType == 3) {
                            AdRevenueTracker.getInstance(context).logEvent(
                                "首页_歌单列表_最近添加",
                                "首页_歌单列表_最近添加"
                            )
                            ActivityNavigator.launchActivity(requireActivity(),
                                GroupDetailNormalActivity::class.java, false,
                                "type", 6,
                                "GROUP_NAME", it.name
                            )
                        } else if (it.adType == 4) {
                            AdRevenueTracker.getInstance(context).logEvent(
                                "首页_歌单列表_歌词歌单",
                                "首页_歌单列表_歌词歌单"
                            )
                            ActivityNavigator.launchActivity(requireActivity(),
                                GroupDetailNormalActivity::class.java, false,
                                "type", 10,
                                "GROUP_NAME", it.name
                            )
                        } else {
                            AdRevenueTracker.getInstance(context).logEvent(
                                "首页点击自定义歌单",
                                "首页点击自定义歌单"
                            )
                            ActivityNavigator.launchActivity(requireActivity(),
                                GroupDetailNormalActivity::class.java, false,
                                "type", 7,
                                "GROUP_NAME", it.name,
                                "PLAYLIST_ID", it.id
                            )
                        }
                    }
                    // The zero-song check comes before the adType check, so even a fixed row with
                    // no songs shows the toast instead of playing.
                    1 -> if (it.songCount == 0) {
                        ToastUtils.showToast(R.string.str_nosong_add)
                    } else {
                        if (it.adType == 3 || it.adType == 4) {
                            viewModel.addToPlayAll(requireActivity())
                        } else {
                            viewModel.playlistPlayAll(it.id, requireActivity())
                        }
                    }
                    2 -> {
                        // Fixed rows get a different menu action object and false as the last
                        // argument, while user playlists get PlaylistMenuAction and true.
                        if (it.adType == 3 || it.adType == 4) {
                            DialogHelper.INSTANCE.showPlaylistItemMenu(
                                requireActivity(),
                                PlaylistItemMenuAction(
                                    this@PlaylistFragment, it
                                ), false
                            )
                        } else {
                            DialogHelper.INSTANCE.showPlaylistItemMenu(
                                requireActivity(),
                                PlaylistMenuAction(this@PlaylistFragment, it),
                                true
                            )
                        }
                    }
                    3 -> {
                        // Marks the bottom row as the source so createCallback logs the matching
                        // success event.
                        createSource = 1
                        AnalyticsHelper.logEvent(
                            this@PlaylistFragment,
                            "首页点击创建歌单底部",
                            "首页点击创建歌单底部"
                        )
                        createNewMode = true
                        createPlaylist()
                    }
                }
            }
        }
    }

    override fun loadData() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        EventBus.getDefault().let { event ->
            if (!event.isRegistered(this@PlaylistFragment)) {
                EventBus.getDefault().register(this@PlaylistFragment)
            }
        }
        AnalyticsHelper.logEvent(
            this@PlaylistFragment,
            "首页_歌单列表_进入",
            "首页_歌单列表_进入"
        )
        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Each call adds one more decoration, so running this setup twice on the same view would
        // stack dividers.
        binding?.recyclerView?.addItemDecoration(
            ColorDividerDecoration(
                DimenUtils.getDimenOffset(R.dimen.dp_49),
                0,
                DimenUtils.getDimenOffset(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )
        playlistAdapter = PlaylistAdapter()
        binding?.recyclerView?.adapter = playlistAdapter

        // Counts names that contain the default playlist text anywhere. With default text "New
        // playlist" and names "New playlist1", "New playlist2" and "Road", count is 2, so
        // createPlaylist suggests "New playlist3".
        viewModel.playlists.observe(viewLifecycleOwner, {
            var count = 0
            it.forEach { pl ->
                if (pl.name.contains(StringResources.getString3(R.string.str_create_playlist))) {
                    count++
                }
            }
            // Recounted on every emission of the list, so the suggestion follows additions,
            // renames and deletions.
            // The list with its fixed rows (recently added, create, lyrics) comes from PlaylistObserver.
            PlaylistObserver(this, 0).onChanged(it)
            untitledCount = count
        })
        // currentPlaylist has two observers: this one updates the adapter item directly, and the
        // next one hands the same value to PlaylistObserver with code 1.
        viewModel.currentPlaylist.observe(viewLifecycleOwner, {
            playlistAdapter.setItemChanged(it)
        })
        viewModel.currentPlaylist.observe(viewLifecycleOwner, PlaylistObserver(this, 1))
        viewModel.musicLyricsCount.observe(viewLifecycleOwner, {
            playlistAdapter.setMusicLyricsCount(it)
        })
        viewModel.musicLyricsCount.observe(viewLifecycleOwner, PlaylistObserver(this, 2))
        playlistAdapter.listener = itemClickListener

        // Initial load; pull to refresh triggers the same reload.
        viewModel.updatePlaylist()
        binding?.refreshLayout?.setOnRefreshListener { updatePlaylist() }

    }

    /**
     * Bound to the main looper so RefreshTask runs on the UI thread after the 500 ms delays used
     * by the event handlers.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Kept so the picker callback can reopen the editor with the same suggested name.
     */
    var defaultName : String = ""

    /**
     * Clears any old icon and builds the suggestion by appending untitledCount + 1 with no
     * separator; when untitledCount is 0 the suffix is 1.
     */
    fun createPlaylist() {
        newPlaylist.uri = null
        newPlaylist.name = StringResources.getString3(R.string.str_create_playlist) + (untitledCount + 1)
        defaultName = newPlaylist.name
        DialogHelper.INSTANCE.showPlaylistEditor(requireActivity(), newPlaylist, defaultName, createCallback,
            createNewMode)
    }

    @JvmField var binding: FragmentListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentListBinding.inflate(inflater, container, false)
        activityResultLauncher = registerForActivityResult(
            OpenDocument(),
            { uri -> if (uri != null) newPlaylist.uri = uri.toString()
                DialogHelper.INSTANCE.showPlaylistEditor(requireActivity(), newPlaylist, defaultName, createCallback,
                    createNewMode) }
        )
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in loadData so EventBus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().let {
            if (it.isRegistered(this@PlaylistFragment)) {
                EventBus.getDefault().unregister(this@PlaylistFragment)
            }
        }
    }

    // Number of playlists whose name carries the default playlist name, used to number new ones
    @JvmField var untitledCount = 0


    /**
     * args[0] picks the step: 0 means pick an icon and 1 means save. args[1] carries the dialog's
     * AddNewPlaylist draft.
     */
    var createCallback = object : SelectionCallback {
        override fun onSelected(vararg args: Any) {
            when (args[0]) {
                0 -> {
                    try {
                        // launch only starts the picker, and its result arrives later, so the
                        // draft swap below happens first and the chosen uri lands on the dialog's
                        // object.
                        activityResultLauncher.launch(arrayOf("image/*"))
                    } catch (e: Exception) {
                        DebugLog.logInfo(e.message)
                    }
                    if (args[1] is AddNewPlaylist) {
                        newPlaylist = args[1] as AddNewPlaylist
                    }
                }
                1 -> {
                    // This cast is unchecked, unlike the one in case 0, so anything other than an
                    // AddNewPlaylist throws ClassCastException here.
                    newPlaylist = args[1] as AddNewPlaylist
                    if (createNewMode) {
                        // An empty name adds nothing, but the draft is still cleared below.
                        if (!TextUtils.isEmpty(newPlaylist.name)) {
                            if (createSource == 0) {
                                AnalyticsHelper.logEvent(
                                    this@PlaylistFragment,
                                    "按钮创建歌单成功",
                                    "按钮创建歌单成功"
                                )
                            } else {
                                AnalyticsHelper.logEvent(
                                    this@PlaylistFragment,
                                    "底部创建歌单成功",
                                    "底部创建歌单成功"
                                )
                            }
                            // The uri falls back to an empty string, and the timestamp is in
                            // seconds, from milliseconds divided by 1000.
                            viewModel.addPlaylist(
                                Playlist(
                                    newPlaylist.name,
                                    newPlaylist.uri.orEmpty(), 0, System.currentTimeMillis() / 1000
                                )
                            )
                        }
                    } else {
                        editingPlaylist?.let {
                            it.name = newPlaylist.name
                            it.iconUri = newPlaylist.uri.orEmpty()
                            viewModel.updatePlaylist(it)
                        }
                    }
                    // Clears the draft so the next editor opens blank; createPlaylist fills the
                    // name again anyway.
                    newPlaylist.uri = null
                    newPlaylist.name = ""
                }
            }
        }
    }

    private fun updatePlaylist() {
        viewModel.updatePlaylist()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LibraryMoreEvent) {
        // Top menu codes: 3 creates a playlist from the top button (createSource 0), 2 opens the
        // sort dialog, 1 opens the multi-select edit screen.
        DialogHelper.INSTANCE.showMusicTopMenu(requireActivity(), object : SelectionCallback {
            override fun onSelected(vararg args: Any) {
                when (args[0] as Int) {
                    3 -> {
                        createSource = 0
                        AnalyticsHelper.logEvent(
                            this@PlaylistFragment,
                            "首页点击创建歌单按钮",
                            "首页点击创建歌单按钮"
                        )
                        createNewMode = true
                        createPlaylist()
                    }
                    2 -> {
                        AnalyticsHelper.logEvent(
                            this@PlaylistFragment,
                            "歌单列表点击排序",
                            "歌单列表点击排序"
                        )
                        val hostActivity = requireActivity()
                        // orderInfo is passed to every dialog listener, while the OK callback
                        // reads PlayConfig.bassOrder again when it fires.
                        val orderInfo = PlayConfig.bassOrder

                        val orderCallback = object : SelectionCallback {
                            override fun onSelected(vararg args: Any) {
                                // Only the OK button logs; the first field not NOT_SET, checked in
                                // the order name, time, count, song count, chooses the event. A
                                // reload with code 3 is then posted 500 ms later.
                                if (args[0] as Int == R.id.pl_ok) {
                                    when {
                                        PlayConfig.bassOrder.name != SortOrder.NOT_SET -> {
                                            EventLogger.logEvent("歌单列表排序手动选择歌单名称","歌单列表排序手动选择歌单名称")
                                        }
                                        PlayConfig.bassOrder.time != SortOrder.NOT_SET -> {
                                            EventLogger.logEvent("歌单列表排序手动选择编辑日期","歌单列表排序手动选择编辑日期")
                                        }
                                        PlayConfig.bassOrder.count != SortOrder.NOT_SET -> {
                                            EventLogger.logEvent("歌单列表排序手动选择播放次数","歌单列表排序手动选择播放次数")
                                        }
                                        PlayConfig.bassOrder.songCount != SortOrder.NOT_SET -> {
                                            EventLogger.logEvent("歌单列表排序手动选择歌曲数量","歌单列表排序手动选择歌曲数量")
                                        }
                                    }

                                    mainHandler.postDelayed(RefreshTask(this@PlaylistFragment,3), 500L)
                                }
                            }
                        }
                        // Showing a dialog on a finishing or destroyed activity fails with a
                        // window token error, so the dialog is skipped then.
                        if (!hostActivity.isDestroyed && !hostActivity.isFinishing) {
                            val orderBinding = PlaylistOrderDialogBinding.inflate(hostActivity.layoutInflater)
                            val dialog = StyledDialog(hostActivity, orderBinding.root, R.style.BottomDialog)
                            // A mutable box shared by all the order listeners, so a direction
                            // picked on one button is seen by the others; ASC is only a
                            // placeholder until the value at the end is set.
                            val sortOrder = Ref.ObjectRef<SortOrder>()
                            sortOrder.element = SortOrder.ASC
                            orderBinding.plSortByName.setOnClickListener(
                                PlaylistOrderClickListener(orderBinding, orderInfo, sortOrder, 0))
                            orderBinding.plSortByTime.setOnClickListener(
                                PlaylistOrderClickListener(orderBinding, orderInfo, sortOrder, 1))
                            orderBinding.plSortByCount.setOnClickListener(
                                PlaylistOrderClickListener(orderBinding, orderInfo, sortOrder, 2))
                            orderBinding.plSortBySongCount.setOnClickListener(
                                PlaylistOrderClickListener(orderBinding, orderInfo, sortOrder, 3))
                            orderBinding.plSortAsc.setOnClickListener(
                                PlaylistOrderClickListener(orderBinding, sortOrder, orderInfo, 4))
                            orderBinding.plSortDesc.setOnClickListener(
                                PlaylistOrderClickListener(orderBinding, sortOrder, orderInfo, 5))
                            orderBinding.plOk.setOnClickListener(
                                OrderDialogClickListener(orderCallback, orderInfo, dialog, 1))
                            orderBinding.plClose.setOnClickListener(DismissClickListener(dialog, 13))
                            // Highlight the current sort field and direction
                            val selectedOrder = if (orderInfo.name != SortOrder.NOT_SET) {
                                orderBinding.plSortByName.isSelected = true
                                orderInfo.name
                            } else if (orderInfo.time != SortOrder.NOT_SET) {
                                orderBinding.plSortByTime.isSelected = true
                                orderInfo.time
                            } else if (orderInfo.count != SortOrder.NOT_SET) {
                                orderBinding.plSortByCount.isSelected = true
                                orderInfo.count
                            } else if (orderInfo.songCount != SortOrder.NOT_SET) {
                                orderBinding.plSortBySongCount.isSelected = true
                                orderInfo.songCount
                            } else {
                                SortOrder.ASC
                            }
                            sortOrder.element = selectedOrder
                            orderBinding.plSortAsc.isSelected = selectedOrder == SortOrder.ASC
                            orderBinding.plSortDesc.isSelected = selectedOrder == SortOrder.DESC
                            // Tapping outside or pressing back dismisses without applying, because
                            // only OK reaches orderCallback.
                            dialog.setCanceledOnTouchOutside(true)
                            dialog.setCancelable(true)
                            dialog.show()
                        }
                    }
                    1 -> {
                        AnalyticsHelper.logEvent(
                            this@PlaylistFragment,
                            "歌单列表点击选择",
                            "歌单列表点击选择"
                        )
                        ActivityNavigator.launchActivity(requireActivity(),
                            PlaylistListEditActivity::class.java, false
                        )
                    }
                }
            }
        }, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(event: MusicInsertedEvent) {
        // Delayed reload with code 1, giving the insert time to land before the list is re-read.
        mainHandler.postDelayed(RefreshTask(this@PlaylistFragment,1), 500L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDevice(event: MusicDeleteEvent) {
        viewModel.updatePlaylist()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLyricUpdate(event: MusicLyricUpdateEvent) {
        viewModel.getMusicLyrics()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayRecordUpdateEvent(event: PlayRecordUpdateEvent) {
        viewModel.updatePlayCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        // Re-posting the unchanged list makes LiveData notify its observers again, so the rows are
        // rebuilt for the new VIP state.
        if (event.isVip){
            viewModel.playlists.value?.let {
                viewModel.playlists.postValue(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyStudioTabAdsEvent(event: MyStudioTabAdsEvent) {
        // Only type 2 events matter. The first three adapter items are scanned for an adType 1
        // row: one at index 1 is rebound alone with notifyItemChanged(1), but one at index 3 is
        // never checked, so the whole list is re-posted instead.
        if (event.type == 2) {
            var isUpdate = false
            for ((index, pl) in playlistAdapter.items.withIndex()) {
                if (index < 3) {
                    // The cast throws if the adapter ever holds an item that is not a Playlist
                    // within the first three positions.
                    if ((pl as Playlist).adType == 1) {
                        playlistAdapter.notifyItemChanged(index)
                        isUpdate = true
                        break
                    }
                } else {
                    break
                }
            }

            if (!isUpdate) {
                viewModel.playlists.value?.let {
                    viewModel.playlists.postValue(it)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaylistChange(event: MusicPlaylistChangedEvent) {
        DebugLog.logDebug("PlaylistChangeEvent")
        // Delayed reload with code 0 after any playlist change.
        mainHandler.postDelayed(RefreshTask(
            this@PlaylistFragment,0),
            500L)
    }
}
