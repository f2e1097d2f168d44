/*
 * Shows the local song library as a vertical list with a header row of category tiles, filled from
 * two fragment-scoped view models through LiveData observers. onCreateView binds the layout and
 * registers the document picker, and loadData then builds the adapters, decorations, listeners and
 * header and subscribes the fragment to the default EventBus. Song taps, menu choices and bus
 * events lead to player-service starts, screen launches, adapter redraws or delayed FolderRunnable
 * reloads. Reads and redraws of songlistAdapter.data happen inside listLock. pendingMusic and
 * pendingPlayList carry a tapped song to a later tab-ads event.
 */
package app.album

import adviews.AdLauncher
import analytics.AdRevenueTracker
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.billing.log.PlayerUtils
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import app.datastore.PlayConfig
import app.dialog.DialogHelper
import app.dialog.SelectionCallback
import app.event.CurrentMusicDeleteEvent
import app.event.MainActivityTabAdsEvent
import app.event.MusicChangedEvent
import app.event.MusicDeleteEvent
import app.event.MusicDownloadStateEvent
import app.event.MusicFavoriteEvent
import app.event.MusicInsertedEvent
import app.event.MusicLyricUpdateEvent
import app.event.MusicTagModifyEvent
import app.event.MyStudioTabAdsEvent
import app.event.NextMusicChangedEvent
import app.event.PlayQueueChangedEvent
import app.event.PlayQueueChangedEvent2
import app.event.SubscribeVipEvent
import app.media.DebugLog
import app.media.DimenUtils
import app.media.RecordState
import app.util.ActivityNavigator
import app.media.StringResources
import app.media.ToastUtils
import permission.PermissionRequest
import app.ui.binding.EmptyableListBinding
import app.ui.binding.NestedRecyclerBinding
import app.viewmodel.DeleteMusicCoroutine4
import app.viewmodel.MainTypeViewModel
import app.viewmodel.MusicViewModel
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.ScopeLauncher
import app.viewmodel.launch.SafeLaunchCoroutine
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.music.player.mvvm.model.bean.MainTypeInfo
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import app.base.BaseActivity
import com.music.player.ui.activity.FileScanActivity
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlayingActivity
import com.music.player.ui.activity.PlaylistMusicEditActivity
import com.music.player.ui.activity.PlaylistSelectActivity
import com.music.player.mvvm.ui.activity.PopularSongActivity
import com.music.player.ui.activity.SearchActivity
import com.music.player.mvvm.ui.adapter.HomeMusicListAdapter
import com.music.player.mvvm.ui.adapter.MainTypesAdapter
import com.music.player.mvvm.ui.view.NestedScrollableHost
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.decoration.SpacingItemDecoration
import app.decoration.ColorDividerDecoration

/**
 * Serves as its own click listener for the top button and the header icon, and for item and child
 * clicks on the song adapter. The category adapter gets the separate mainTypeClickListener
 * instead.
 */
class LibraryFragment : LazyFragment(), View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * Opens a document picker for a MIME-type array. It is registered in onCreateView, because
     * result launchers must be registered before the fragment starts. tagChangeListener launches
     * it for choice 2.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Scoped to this fragment by viewModels(). loadData observes its mainTypes and asks it to load
     * them.
     */
    val mainTypesViewModel: MainTypeViewModel by viewModels()

    /**
     * Fragment-scoped source of the song list (musics), and also performs scans, tag updates,
     * queue changes and deletion for this screen.
     */
    val songViewModel: MusicViewModel by viewModels()

    /**
     * Song whose tags are being edited. It is set when the edit-tag menu item is chosen and handed
     * to updateMusic when the tag dialog reports a save, so it stays null until the first edit.
     */
    private var currentMusic: Music? = null

    lateinit var mainTypesAdapter: MainTypesAdapter

    lateinit var songlistAdapter: HomeMusicListAdapter

    /**
     * Set from bindFragmentView in onCreateView and read with safe calls in loadData, onClick and
     * the scroll listener.
     */
    @JvmField var fragmentBinding: EmptyableListBinding? = null

    /**
     * Built from layout_song_header in loadData. Its root becomes the song adapter's header view,
     * so adapter positions are offset by headerLayoutCount.
     */
    var headerBinding: NestedRecyclerBinding? = null

    private lateinit var headerView: View

    /**
     * Runs the delayed FolderRunnable posts from the bus handlers on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Monitor held wherever songlistAdapter.data is walked or the adapter is told to redraw, so
     * those steps do not interleave.
     */
    private val listLock = Any()

    /**
     * Object the tag-edit dialog works on. It is replaced with MusicTagInfo(music) when editing
     * starts. The picker callback writes albumUri into it and shows the dialog again with the same
     * object, so earlier edits survive the round trip to the picker.
     */
    private var musicTagInfo: MusicTagInfo = MusicTagInfo(null)

    /**
     * Tile positions shift by one when popularSongsEnabled is on, because tile 0 is then the
     * popular-songs entry. For example, the event logged at position 1 with the flag on is the
     * same as the one logged at position 0 with it off. Positions outside the handled range log
     * nothing but still navigate.
     */
    private val mainTypeClickListener = OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
        if (PlayConfig.popularSongsEnabled) {
            when (position) {
                0 -> {
                    AdRevenueTracker.getInstance(context).logEvent(
                        "首页_乐库_热歌下载",
                        "首页_乐库_热歌下载"
                    )
                }

                1 -> {
                    AdRevenueTracker.getInstance(context).logEvent(
                        "首页_乐库_我的最爱",
                        "首页_乐库_我的最爱"
                    )
                }

                2 -> {
                    AdRevenueTracker.getInstance(context).logEvent(
                        "首页_乐库_最常播放",
                        "首页_乐库_最常播放"
                    )
                }

                3 -> {
                    AdRevenueTracker.getInstance(context).logEvent(
                        "首页_乐库_最近播放",
                        "首页_乐库_最近播放"
                    )
                }

                4 -> {
                    AdRevenueTracker.getInstance(context).logEvent(
                        "首页_乐库_最近添加",
                        "首页_乐库_最近添加"
                    )
                }
            }
        } else {
            when (position) {
                0 -> {
                    AdRevenueTracker.getInstance(context).logEvent(
                        "首页_乐库_我的最爱",
                        "首页_乐库_我的最爱"
                    )
                }

                1 -> {
                    AdRevenueTracker.getInstance(context).logEvent(
                        "首页_乐库_最常播放",
                        "首页_乐库_最常播放"
                    )
                }

                2 -> {
                    AdRevenueTracker.getInstance(context).logEvent(
                        "首页_乐库_最近播放",
                        "首页_乐库_最近播放"
                    )
                }

                3 -> {
                    AdRevenueTracker.getInstance(context).logEvent(
                        "首页_乐库_最近添加",
                        "首页_乐库_最近添加"
                    )
                }
            }
        }
        // Casts the tapped item to MainTypeInfo, which assumes the category adapter holds only
        // that type.
        val info: MainTypeInfo = adapter.getItem(position) as MainTypeInfo
        // Only position 0 with the flag on opens PopularSongActivity. Every other tile opens
        // GroupDetailNormalActivity with the tile's type and resName as extras.
        if (position == 0) {
            if (PlayConfig.popularSongsEnabled) {
                ActivityNavigator.launchActivity(
                    this@LibraryFragment.requireActivity(),
                    PopularSongActivity::class.java,
                    false
                )
            } else {
                ActivityNavigator.launchActivity(
                    this@LibraryFragment.requireActivity(),
                    GroupDetailNormalActivity::class.java,
                    false,
                    "type",
                    info.type,
                    "GROUP_NAME",
                    info.resName
                )
            }
        } else {
            ActivityNavigator.launchActivity(
                this@LibraryFragment.requireActivity(),
                GroupDetailNormalActivity::class.java,
                false,
                "type",
                info.type,
                "GROUP_NAME",
                info.resName
            )
        }
    }

    /**
     * args[0] is an Int action code. Code 1 saves the tags carried in args[1] for currentMusic,
     * code 2 opens the image picker, and other codes do nothing. A non-Int first argument throws
     * ClassCastException.
     */
    private val tagChangeListener: SelectionCallback = object : SelectionCallback {
        override fun onSelected(vararg args: Any?) {
            val anInt = args[0] as Int
            when (anInt) {
                1 -> {
                    songViewModel.updateMusic(
                        this@LibraryFragment.activity as BaseActivity<*>,
                        currentMusic,
                        args[1] as MusicTagInfo
                    )
                }

                2 -> {
                    // The picked image's URI comes back in the callback registered in
                    // onCreateView, which reopens the tag dialog.
                    activityResultLauncher.launch(arrayOf("image/*"))
                }
            }
        }
    }

    /**
     * Builds the whole screen. It sets up the song list first, then the scroll listener, then the
     * header tiles, and it attaches the header and the pull-to-refresh action last.
     */
    override fun loadData() {
        AdRevenueTracker.getInstance(context).logEvent(
            "首页_乐库_进入",
            "首页_乐库_进入"
        )
        // Inflated with no parent, because the view is not added to a hierarchy here; it is handed
        // to the adapter as a header.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_song_header, null, false)
        headerBinding = bindHeaderView(view)
        if (fragmentBinding != null) {
            fragmentBinding!!.topButton?.setOnClickListener(this)
        }
        // Null when the binding or its list is missing. In that case the setLayoutManager call
        // below is skipped as well.
        val layoutManager = fragmentBinding?.recyclerView?.let {
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL, false
            )
        }
        fragmentBinding?.recyclerView?.setLayoutManager(layoutManager)
        songlistAdapter = HomeMusicListAdapter()
        val dimenOffset2 = DimenUtils.getDimenOffset(R.dimen.dp_49)
        val dimenOffset = DimenUtils.getDimenOffset(R.dimen.dp_1)

        fragmentBinding?.recyclerView?.let {
            it.addItemDecoration(
                ColorDividerDecoration(
                    dimenOffset2,
                    0,
                    dimenOffset,
                    Color.parseColor("#E7E7E7")
                )
            )
        }
        fragmentBinding?.recyclerView?.setAdapter(songlistAdapter)
        // The observer is attached with the view lifecycle, so updates stop when the view is
        // destroyed. The same observer class is used with 1 for the category list below.
        this.songViewModel.musics.observe(
            this.viewLifecycleOwner,
            MusicListObserver(this, 0)
        )
        songlistAdapter.setOnItemClickListener(this)
        songlistAdapter.setOnItemChildClickListener(this)
        // Requested after the adapter, observer and click listeners are in place, so the first
        // result is shown and clickable.
        this.songViewModel.fetchMusics()
        // EventBus throws if an object is registered twice, so the check lets loadData run again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        fragmentBinding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The button is updated only when the list becomes idle or starts a drag, not
                // while it settles. Index 0 is the header, so the button shows once the first
                // visible row is at position 6 or later, and it hides at 5 or less.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        if (fragmentBinding?.topButton != null) {
                            if (layoutManager.findFirstVisibleItemPosition() > 5) {
                                fragmentBinding?.topButton?.visibility = (View.VISIBLE)
                            } else {
                                fragmentBinding?.topButton?.visibility = (View.GONE)
                            }
                        }
                    }
                }
            }
        })

        // The last argument is 5 when popular songs are enabled and 4 otherwise, which are the
        // same tile counts the category click listener handles.
        headerBinding?.recyclerView?.addItemDecoration(
            SpacingItemDecoration(
                18, 21,

                if (PlayConfig.popularSongsEnabled) {
                    5
                } else {
                    4
                }
            )
        )
        // Lays the category tiles out horizontally inside the header.
        val layoutManager3 = headerBinding?.recyclerView?.let {
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL, false
            )
        }
        headerBinding?.recyclerView?.setLayoutManager(layoutManager3)
        mainTypesAdapter = MainTypesAdapter()
        headerBinding?.recyclerView?.setAdapter(mainTypesAdapter)
        mainTypesViewModel.mainTypes.observe(
            viewLifecycleOwner,
            MusicListObserver(
                this,
                1
            )
        )
        mainTypesAdapter.setOnItemClickListener(mainTypeClickListener)
        // Starts the header text with a count of 0.
        headerBinding?.emptyText?.text =
            StringResources.getString3(R.string.str_songs_number, 0)
        headerBinding?.icon?.setOnClickListener(this)
        // bindHeaderView either returns a binding or throws, so headerBinding is non-null at this
        // point.
        songlistAdapter.addHeaderView(headerBinding!!.root)
        mainTypesViewModel.loadData()
        // Pull-to-refresh turns off autoplay, starts a local media scan, and two seconds later
        // runs FolderRunnable with argument 4.
        fragmentBinding?.refreshLayout?.setOnRefreshListener {
            // RefreshListener's library branch (that class also names the radio and album-playlist screens, which are not built)
            AdRevenueTracker.getInstance(context).logEvent("首页乐库tab下拉扫描媒体", "首页乐库tab下拉扫描媒体")
            PlayConfig.setAutoPlay(false)
            songViewModel.scanLocalMusic(com.music.player.data.SkipDuration.IGNORE_30S)
            fragmentBinding?.refreshLayout?.postDelayed(FolderRunnable(this, 4), 2000L)
        }
    }

    // Binds the header layout; fails on the first missing child view.
    private fun bindHeaderView(view: View): NestedRecyclerBinding {
        // missingId always holds the ID being looked up, so the exception names the first child
        // that was not found. The root view is cast to LinearLayout on success.
        var missingId = R.id.center_part
        val centerPart = ViewBindings.findChildViewById<LinearLayout>(view, R.id.center_part)
        if (centerPart != null) {
            missingId = R.id.more_types
            val moreTypes = ViewBindings.findChildViewById<RecyclerView>(view, R.id.more_types)
            if (moreTypes != null) {
                missingId = R.id.playlist_count
                val playlistCount = ViewBindings.findChildViewById<TextView>(view, R.id.playlist_count)
                if (playlistCount != null) {
                    missingId = R.id.playlist_more
                    val playlistMore = ViewBindings.findChildViewById<ImageView>(view, R.id.playlist_more)
                    if (playlistMore != null) {
                        missingId = R.id.topScroll
                        val topScroll = ViewBindings.findChildViewById<NestedScrollableHost>(view, R.id.topScroll)
                        if (topScroll != null) {
                            return NestedRecyclerBinding(
                                view as LinearLayout,
                                centerPart,
                                moreTypes,
                                playlistCount,
                                playlistMore,
                                topScroll
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The nested checks behave like a switch on the clicked ID. to_top scrolls back, playlist_more
     * opens the top menu, discover_songs opens search, import_songs opens the file scanner, and
     * any other or null ID does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == null || id != R.id.to_top) {
            if (id == null || id != R.id.playlist_more) {
                if (id == null || id != R.id.discover_songs) {
                    if (id != null && id == R.id.import_songs) {
                        AdRevenueTracker.getInstance(requireActivity()).logEvent(
                            "乐库_无歌曲_本地导入",
                            "乐库_无歌曲_本地导入"
                        )
                        ActivityNavigator.launchActivity(
                            this@LibraryFragment.requireActivity(),
                            FileScanActivity::class.java,
                            false
                        )
                    }
                } else {
                    AdRevenueTracker.getInstance(requireActivity()).logEvent(
                        "乐库_无歌曲_发现新歌",
                        "乐库_无歌曲_发现新歌"
                    )
                    ActivityNavigator.launchActivity(
                        this@LibraryFragment.requireActivity(),
                        SearchActivity::class.java,
                        false
                    )
                }
            } else {
                AdRevenueTracker.getInstance(requireActivity()).logEvent(
                    "乐库_更多",
                    "乐库_更多"
                )
                // Menu callback codes: 1 opens multi-select editing and 2 opens the sort dialog.
                // Other codes do nothing.
                DialogHelper.INSTANCE.showMusicTopMenu(this@LibraryFragment.requireActivity(),
                    object : SelectionCallback {
                        override fun onSelected(vararg args: Any?) {
                            val anInt = args[0] as Int
                            when (anInt) {
                                1 -> {
                                    AdRevenueTracker.getInstance(requireActivity()).logEvent(
                                        "乐库_选择",
                                        "乐库_选择"
                                    )
                                    // Collects only rows with itemType 0. Rows with itemType 1 are
                                    // skipped here, just as onItemClick ignores them.
                                    val list = ArrayList<Long>()
                                    synchronized(listLock) {
                                        for (m in songlistAdapter.data.filter {
                                            (it as Music).itemType == 0
                                        }) {
                                            list.add((m as Music).id)
                                        }
                                    }
                                    // Passes PLAYLIST_TYPE 8, the same number onItemClick and
                                    // onEvent give to PlayConfig.updatePlayQueueInfo.
                                    ActivityNavigator.launchActivity(
                                        this@LibraryFragment.requireActivity(),
                                        PlaylistMusicEditActivity::class.java,
                                        false,
                                        "PLAYLIST_TYPE",
                                        8,
                                        "MUSIC_ID",
                                        list.toLongArray()
                                    )
                                }

                                2 -> {
                                    AdRevenueTracker.getInstance(requireActivity()).logEvent(
                                        "乐库_排序",
                                        "乐库_排序"
                                    )
                                    // Opens the order dialog preset to PlayConfig.currentOrder.
                                    // SortOrderAction receives the chosen order together with this
                                    // fragment.
                                    DialogHelper.INSTANCE.showMusicOrder(
                                        this@LibraryFragment.requireActivity(),
                                        PlayConfig.currentOrder,
                                        SortOrderAction(this@LibraryFragment)
                                    )
                                }
                            }
                        }

                    },
                    false
                )
            }
        } else {
            // Hidden at once, because the scroll listener updates the button only on idle or drag,
            // and a programmatic jump could otherwise leave it showing.
            fragmentBinding?.topButton?.setVisibility(View.GONE)
            fragmentBinding?.recyclerView?.scrollToPosition(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates fragment_play_list and binds it before loadData runs, since loadData reads
        // fragmentBinding.
        val view = inflater.inflate(R.layout.fragment_play_list, container, false)
        fragmentBinding = bindFragmentView(view)
        // Stores the picked URI in musicTagInfo.albumUri and shows the tag dialog again with
        // musicTagInfo and tagChangeListener.
        activityResultLauncher = registerForActivityResult(
            OpenDocument()
        ) { uri -> if (uri != null) musicTagInfo.albumUri = uri.toString(); DialogHelper.INSTANCE.showModifyMusicDetail(requireActivity(), musicTagInfo, tagChangeListener) }
        return fragmentBinding?.rootView
    }

    // Binds the fragment layout; fails on the first missing child view.
    private fun bindFragmentView(view: View): EmptyableListBinding {
        // Works like bindHeaderView. The root must be a LinearLayout, and it fills two slots of
        // the binding.
        var missingId = R.id.empty_part
        val emptyPart = ViewBindings.findChildViewById<ViewStub>(view, R.id.empty_part)
        if (emptyPart != null) {
            val rootLayout = view as LinearLayout
            missingId = R.id.song_list
            val songList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.song_list)
            if (songList != null) {
                missingId = R.id.swipeLayout
                val swipeLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeLayout)
                if (swipeLayout != null) {
                    missingId = R.id.to_top
                    val toTop = ViewBindings.findChildViewById<ImageView>(view, R.id.to_top)
                    if (toTop != null) {
                        return EmptyableListBinding(rootLayout, emptyPart, rootLayout, songList, swipeLayout, toTop)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * A deleted current song only needs the rows redrawn, because the list itself is reloaded
     * through other events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMusicDeleteEvent(
        currentMusicDealEvent: CurrentMusicDeleteEvent
    ) {
        synchronized(listLock) {
            this.songlistAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Clears the static dialog references in DialogHelper so they do not outlive this screen. An
     * open dialog is dismissed only while the host activity is still alive, and failures during
     * dismissal are logged rather than thrown. musicDetailBinding is cleared only in the branch
     * where a dialog was showing. The fragment unregisters from the bus after super.onDestroy().
     */
    override fun onDestroy() {
        if (this.requireActivity().isDestroyed || this.requireActivity().isFinishing) {
            DialogHelper.musicDetailDialog = null
        } else if (DialogHelper.musicDetailDialog != null) {
            if (DialogHelper.musicDetailDialog!!.isShowing) {
                try {
                    DialogHelper.musicDetailDialog?.dismiss()
                } catch (e: Exception) {
                    DebugLog.logInfo(e.message)
                }
                DialogHelper.musicDetailDialog = null
                DialogHelper.musicDetailBinding = null
            } else {
                DialogHelper.musicDetailDialog = null
            }
        } else {
            DialogHelper.musicDetailDialog = null
        }
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Plays the whole list starting from its first song. For example, rows with ids 7, 3 and 9
     * send MUSIC_ID 7 and NORMAL_VALUE [7, 3, 9]. An empty list returns from inside the lock,
     * which releases it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: PlayQueueChangedEvent) {
        synchronized(this.listLock) {
            val musics: List<Music> =
                songlistAdapter.data.filter { it.itemType == 0 }
            val list: List<Long> = musics.map { it.id }
            val music = musics.firstOrNull() ?: return
            val hostActivity = activity
            if (hostActivity != null) {
                // The lambda fills the start intent and switches radio mode off before the service
                // is started.
                PlayerUtils.startPlayerService(
                    hostActivity,
                    "com.music.player.action.TO_PLAY"
                ) { intent: Intent ->
                    PlayConfig.setRadioMode(false)
                    intent.putExtra("MUSIC_ID", music.id)
                    intent.putExtra(
                        "NORMAL_VALUE",
                        list.toLongArray()
                    )
                }
                PlayConfig.updatePlayQueueInfo(8)
                ActivityNavigator.launchActivity(
                    hostActivity,
                    PlayingActivity::class.java,
                    false
                )
            }
        }
    }


    /**
     * Only the icon2 child opens the per-song menu. A null item at the position returns early.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val music = adapter.getItem(position) as Music? ?: return
        if (view.id == R.id.icon2) {
            AdRevenueTracker.getInstance(requireActivity()).logEvent(
                "乐库_歌曲_更多",
                "乐库_歌曲_更多"
            )
            DialogHelper.INSTANCE.showMusicMenu(
                this@LibraryFragment.requireActivity(),
                music,
                object : SelectionCallback {
                    override fun onSelected(vararg args: Any?) {
                        val anInt = args[0] as Int
                        // The callback's first argument is the ID of the chosen menu view,
                        // compared against the menu's item IDs. An unmatched ID does nothing.
                        if (anInt == R.id.make_as_ring) {
                            AdRevenueTracker.getInstance(requireActivity()).logEvent(
                                "乐库_歌曲_更多_设为铃声",
                                "乐库_歌曲_更多_设为铃声"
                            )
                            // Setting the ringtone is deferred to MakeAsRingConsumer, which runs
                            // once the permission request reports back.
                            PermissionRequest(this@LibraryFragment.requireActivity()).permission(
                                "android.permission.MODIFY_AUDIO_SETTINGS"
                            ).callback(MakeAsRingConsumer(this@LibraryFragment, music))
                        } else if (anInt == R.id.play_next) {
                            AdRevenueTracker.getInstance(requireActivity()).logEvent(
                                "乐库歌曲下一首播放",
                                "乐库歌曲下一首播放"
                            )
                            songViewModel.musicToPlayNext(
                                this@LibraryFragment.requireActivity(),
                                listOf(music.id)
                            )
                        } else if (anInt == R.id.edit_tag) {
                            AdRevenueTracker.getInstance(requireActivity()).logEvent(
                                "乐库_歌曲_更多_编辑标签",
                                "乐库_歌曲_更多_编辑标签"
                            )
                            // currentMusic must be set before the dialog opens, because
                            // tagChangeListener reads it when the user saves.
                            this@LibraryFragment.currentMusic = music
                            musicTagInfo = MusicTagInfo(music)
                            DialogHelper
                                .INSTANCE.showModifyMusicDetail(
                                    this@LibraryFragment.requireActivity(),
                                    musicTagInfo,
                                    tagChangeListener
                                )
                        } else if (anInt == R.id.delete_from_device) {
                            AdRevenueTracker.getInstance(requireActivity()).logEvent(
                                "乐库_歌曲_更多_从设备中删除",
                                "乐库_歌曲_更多_从设备中删除"
                            )
                            // Captured first so the coroutine keeps the view model and activity it
                            // started with.
                            val viewModel = songViewModel
                            val baseActivity = this@LibraryFragment.activity as BaseActivity<*>
                            try {
                                // Deletes the song inside the view model's scope
                                val deleteBlock: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { DeleteMusicCoroutine4(baseActivity, music, viewModel).run() }
                                val onError = ErrorHandler
                                val onComplete = CompleteHandler
                                // Launched in the view model's scope so the deletion is not
                                // cancelled when this view goes away. Failures inside the
                                // coroutine go to ScopeLauncher and ErrorHandler.
                                viewModel.viewModelScope.launch(
                                    ScopeLauncher(CoroutineExceptionHandler.Key, viewModel),
                                    block = SafeLaunchCoroutine(deleteBlock, onError, onComplete, null)
                                )
                            } catch (e: Exception) {
                                // Only errors raised while building or starting the launch reach
                                // this catch. The user then sees the deletion-failed toast.
                                e.printStackTrace()
                                ToastUtils.showToast(R.string.str_failed_deletion_failed)
                            }
                        } else if (anInt == R.id.share) {
                            AdRevenueTracker.getInstance(requireActivity()).logEvent(
                                "乐库_歌曲_更多_分享",
                                "乐库_歌曲_更多_分享"
                            )
                            ActivityNavigator.shareMusic(this@LibraryFragment.requireContext(), music)
                        } else if (anInt == R.id.add_playlist) {
                            AdRevenueTracker.getInstance(requireActivity()).logEvent(
                                "乐库_歌曲_更多_添加到歌单",
                                "乐库_歌曲_更多_添加到歌单"
                            )
                            ActivityNavigator.launchActivity(
                                this@LibraryFragment.requireActivity(),
                                PlaylistSelectActivity::class.java,
                                false,
                                "MUSIC_ID",
                                listOf(music.id).toLongArray()
                            )
                        } else if (anInt == R.id.add_play_list) {
                            AdRevenueTracker.getInstance(requireActivity()).logEvent(
                                "乐库歌曲添加到队列",
                                "乐库歌曲添加到队列"
                            )
                            songViewModel.musicToPlayQueue(
                                this@LibraryFragment.requireActivity(),
                                listOf(music.id)
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Ignores rows with itemType 1. For any other row, it queues every itemType 0 song starting
     * from the tapped one and saves both as pending. While radio mode is on and recording is
     * active, it only posts PlayQueueChangedEvent2 and returns without starting playback.
     * Otherwise it starts the player service and, when showMusicInterstitial returns false, opens
     * PlayingActivity at once.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val music = adapter.getItem(position) as Music? ?: return
        if (music.itemType == 1) {
            return
        }
        AdRevenueTracker.getInstance(requireActivity()).logEvent(
            "乐库_歌曲_点击播放",
            "乐库_歌曲_点击播放"
        )
        val hostActivity = activity
        if (hostActivity != null) {
            val list = ArrayList<Long>()
            synchronized(listLock) {
                for (m in songlistAdapter.data.filter {
                    (it as Music).itemType == 0
                }) {
                    list.add((m as Music).id)
                }
            }
            // Saved before either branch, so the values stay available to onMainActivityTabAds
            // until that event consumes them.
            pendingPlayList = list
            pendingMusic = music
            if (PlayConfig.isRadioMode && RecordState.isRecording) {
                EventBus.getDefault().post(PlayQueueChangedEvent2())
                return
            }
            PlayerUtils.startPlayerService(
                hostActivity,
                "com.music.player.action.TO_PLAY"
            ) { intent: Intent ->
                PlayConfig.setRadioMode(false)
                intent.putExtra("MUSIC_ID", music.id)
                intent.putExtra(
                    "NORMAL_VALUE",
                    list.toLongArray()
                )
            }
            if (!AdLauncher.showMusicInterstitial(hostActivity)) {
                PlayConfig.updatePlayQueueInfo(8)
                ActivityNavigator.launchActivity(
                    requireActivity(),
                    PlayingActivity::class.java,
                    false
                )
            }
        }
    }

    /**
     * Song ids and tapped song waiting for a MainActivityTabAdsEvent. Both are set together in
     * onItemClick and cleared together after use.
     */
    var pendingPlayList: List<Long>? = null
    var pendingMusic: Music? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainActivityTabAds(event: MainActivityTabAdsEvent) {
        // Opens the playing screen with the pending song and queue only when both are set and the
        // fragment is still attached.
        if (activity != null && pendingMusic != null && pendingPlayList != null) {
            PlayConfig.updatePlayQueueInfo(8)
            ActivityNavigator.launchActivity(
                requireActivity(),
                PlayingActivity::class.java,
                false,
                "MUSIC_ID",
                pendingMusic!!.id,
                "NORMAL_VALUE",
                pendingPlayList!!.toLongArray()
            )
            // Cleared so a repeated event does not open the screen a second time.
            pendingPlayList = null
            pendingMusic = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicChangedEvent(messageEvent: MusicChangedEvent) {
        synchronized(this.listLock) { this.songlistAdapter.notifyDataSetChanged() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDeviceEvent(musicDeleteEvent: MusicDeleteEvent) {
        // Each library-changing event posts FolderRunnable after 500 ms, with its own second
        // argument: 0 for favorite, 1 for next song, 2 for delete and 3 for insert.
        this.handler.postDelayed(FolderRunnable(this, 2), 500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDownloadState(messageEvent: MusicDownloadStateEvent) {
        // Download-state changes reload the song list through the view model instead of just
        // redrawing rows.
        this.songViewModel.refreshMusics()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteEvent(messageEvent: MusicFavoriteEvent) {
        this.handler.postDelayed(FolderRunnable(this, 0), 500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLyricUpdate(messageEvent: MusicLyricUpdateEvent) {
        this.songViewModel.refreshMusics()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(musicInsertedEvent: MusicInsertedEvent) {
        this.handler.postDelayed(FolderRunnable(this, 3), 500)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTagModifyEvent(messageEvent: MusicTagModifyEvent) {
        synchronized(this.listLock) { this.songlistAdapter.notifyDataSetChanged() }
    }

    /**
     * Only type 1 is handled. It searches the first three data rows for one with itemType 1 and
     * redraws just that row. The adapter position adds the header count, so with one header and a
     * match at index 2 it redraws position 3. With no such row, it reloads the songs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyStudioTabAdsEvent(event: MyStudioTabAdsEvent) {
        if (event.type == 1) {
            var adIsShown = false
            synchronized(listLock) {
                for ((index, m) in songlistAdapter.data.withIndex()) {
                    if (index >= 3) {
                        break
                    }
                    if ((m as Music).itemType == 1) {
                        songlistAdapter.notifyItemChanged(songlistAdapter.headerLayoutCount + index)
                        adIsShown = true
                        break
                    }
                }
            }
            if (!adIsShown) {
                songViewModel.refreshMusics()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(messageEvent: NextMusicChangedEvent) {
        // Redraws the rows at once and also schedules a FolderRunnable run with argument 1 half a
        // second later.
        synchronized(this.listLock) {
            this.songlistAdapter.notifyDataSetChanged()
        }
        this.handler.postDelayed(FolderRunnable(this, 1), 500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        // Reloads only when the event reports VIP status. A non-VIP event is ignored.
        if (event.isVip) {
            songViewModel.refreshMusics()
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
