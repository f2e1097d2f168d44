/*
 * Shows the user's albums in a vertical list and handles row taps, the row menu, the sort dialog
 * and refreshes after the music library changes. loadData sets up the RecyclerView and adapter,
 * observes the view model's albums LiveData through ObserverDispatcher, starts the album load and
 * registers this fragment with EventBus. EventBus handlers run on the main thread and either
 * reload the albums or re-post the current list so the rows redraw. Coroutines started from the
 * row menu run in a main-thread scope whose job is cancelled in onDestroy, while EventBus
 * registration ends in onDestroyView.
 */
package app.album

import analytics.AdRevenueTracker
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.billing.log.PlayerUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.datastore.PlayConfig
import app.dialog.DialogHelper
import app.dialog.DismissClickListener
import app.dialog.OrderDialogClickListener
import app.dialog.SelectionCallback
import app.dialog.SongOrderClickListener
import app.dialog.StyledDialog
import app.event.MusicDeleteEvent
import app.event.MusicDownloadStateEvent
import app.event.MusicInsertedEvent
import app.event.MusicTagModifyEvent
import app.event.MyStudioTabAdsEvent
import app.event.AlbumSortEvent
import app.event.SubscribeVipEvent
import app.media.DimenUtils
import app.util.ActivityNavigator
import com.music.player.data.SortOrder
import app.music.repository.AlbumItem
import app.music.repository.RepositoryProvider
import app.adapter.OnItemClickListener
import app.adapter.AlbumArtistAdapter
import app.ui.binding.FolderOrderDialogBinding
import app.ui.binding.FragmentListBinding
import app.ui.callbacks.ObserverDispatcher
import app.viewmodel.AlbumViewModel
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.ui.activity.FileScanActivity
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.SearchActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.decoration.ColorDividerDecoration

class AlbumFragment : LazyFragment(), OnItemClickListener<AlbumItem>,
    View.OnClickListener {

    /**
     * Set in onCreateView, so every use goes through ?. and does nothing while no view exists.
     */
    var binding: FragmentListBinding? = null

    lateinit var musicGroupListAdapter: AlbumArtistAdapter
    var rootView                          : View?              = null

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and
     * Dispatchers.Main lets them call requireActivity and the view model directly.
     */
    private val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Pull-to-refresh calls this method again, so every step reruns. The decoration-count and
     * isRegistered checks keep the divider and the EventBus registration from being added twice.
     */
    override fun loadData() {
        AdRevenueTracker.getInstance(context)
            .logEvent("首页_专辑_进入", "首页_专辑_进入")
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.recyclerView?.setLayoutManager(linearLayoutManager)
        // A divider is added only when the list has no decoration yet, so a second loadData does
        // not draw doubled lines.
        if (binding?.recyclerView?.itemDecorationCount == 0) binding?.recyclerView?.addItemDecoration(
            ColorDividerDecoration(
                DimenUtils.getDimenOffset(R.dimen.dp_49),
                0,
                DimenUtils.getDimenOffset(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )

        musicGroupListAdapter = AlbumArtistAdapter()
        binding?.recyclerView?.setAdapter(musicGroupListAdapter)

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.albums.observe(viewLifecycleOwner, ObserverDispatcher(this))

        // The loaded albums come back through the albums LiveData observed above, not as a return
        // value.
        viewModel.loadAlbum()
        
        // Routes adapter clicks to onItemClick below.
        musicGroupListAdapter.listener = this

        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this)
        }

        binding?.refreshLayout?.apply {
            setOnRefreshListener {
                loadData()
            }
        }

    }
    
    /**
     * Returns null when the album or its name is null or empty, or when the repository returns
     * null. Otherwise it maps each song in the album to its id: an album holding songs with ids 3
     * and 7 gives [3, 7], and an album with no songs gives an empty list.
     */
    suspend fun getMusicIds(album: AlbumItem?): List<Long>? {
        if (album == null) return null
        val groupName = album.name
        if (groupName.isNullOrEmpty()) return null
        
        val musics = RepositoryProvider.musicListRepository.getAlbumMusic(groupName)
        return musics?.map { it.id }
    }

    val viewModel: AlbumViewModel by viewModels()

    /**
     * Type 0 opens the album detail screen, type 1 opens the row menu, and any other type is
     * ignored.
     */
    override fun onItemClick(position: Int, view: View?, `object`: AlbumItem?, type: Int?) {

        val album = `object` as AlbumItem?
        when (type) {
            0 -> {
                if (album != null) {
                    val bgUrl = album.albumUri

                    // The extras are passed as key-value pairs: "type" set to 1, the album name
                    // under GROUP_NAME and the album URI under MUSIC_BG.
                    ActivityNavigator.launchActivity(requireActivity(), GroupDetailNormalActivity::class.java, false,
                        "type", 1, "GROUP_NAME", album.name!!, "MUSIC_BG", bgUrl)
                }
            }
            
            1 -> {
                // objects[0] holds the id of the chosen menu entry. Every entry except
                // add_play_list goes to AlbumClickListener together with the same arguments.
                DialogHelper.INSTANCE.showFolderMenu(requireActivity(), object : SelectionCallback {
                    override fun onSelected(vararg objects: Any?) {
                        when (objects[0] as Int) {
                            R.id.add_play_list -> {
                                if (album != null) {
                                    // The id lookup is a suspend call, so it runs in the fragment
                                    // scope. The log event below fires right away, without waiting
                                    // for the coroutine to finish.
                                    scope.launch {
                                        val musicIds = getMusicIds(album)
                                        viewModel.musicToPlayQueue(requireActivity(), musicIds)
                                    }

                                    AdRevenueTracker.getInstance(activity)
                                        .logEvent("Album_部分_加入播放列表", "Album_部分_加入播放列表")
                                }
                            }
                            else -> if (album != null) (AlbumClickListener(this@AlbumFragment, album) as SelectionCallback).onSelected(*objects)
                        }
                    }
                }, false)
            }
        }
    }

    /**
     * Handles the two empty-library buttons: one opens the file scan screen and the other opens
     * search.
     */
    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.import_songs -> {
                AdRevenueTracker.getInstance(requireActivity()).logEvent("首页无音乐时点击本地扫描", "首页无音乐时点击本地扫描")
                ActivityNavigator.launchActivity(requireActivity(), FileScanActivity::class.java, false)
            }

            R.id.discover_songs -> {
                AdRevenueTracker.getInstance(requireActivity()).logEvent("首页无音乐时点击发现新歌", "首页无音乐时点击发现新歌")
                ActivityNavigator.launchActivity(requireActivity(), SearchActivity::class.java, false)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Unregisters with the view's teardown, matching the registration made in loadData.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if ((EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Cancels any menu coroutine still running, so it does not reach requireActivity after the
     * fragment is gone.
     */
    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /// 排序改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: AlbumSortEvent) {

        // orderInfo refers to the same object as PlayConfig.pendingOrder. The click listeners get
        // it, and the OK callback reads PlayConfig.pendingOrder again, after the user's choices.
        val activity = requireActivity()
        val pendingOrder: OrderInfo = PlayConfig.pendingOrder
        var orderInfo = pendingOrder
        val callback = object : SelectionCallback {
            override fun onSelected(vararg objects: Any?) {
                when (objects[0] as Int) {
                    R.id.folder_ok -> {

                        // The log records the name choice first and the count choice only when no
                        // name order is set. sortAlbums(null) then re-sorts the list either way.
                        if (PlayConfig.pendingOrder.name != SortOrder.NOT_SET) {
                            PlayerUtils.logMessage("专辑排序手动选择专辑名", "专辑排序手动选择专辑名")
                        } else if (PlayConfig.pendingOrder.count != SortOrder.NOT_SET) {
                            PlayerUtils.logMessage("专辑排序手动选择歌曲数量", "专辑排序手动选择歌曲数量")
                        }

                        viewModel.sortAlbums(null)
                    }
                }
            }
        }
        // No dialog is shown while the activity is finishing or destroyed.
        if (!activity.isDestroyed && !activity.isFinishing) {
            val mBinding = FolderOrderDialogBinding.inflate(activity.layoutInflater)
            val root = mBinding.root
            val dialog = StyledDialog(activity, root, R.style.BottomDialog)

            // Holds the currently chosen direction, shared with the click listeners
            val sortOrder = Ref.ObjectRef<SortOrder>()
            sortOrder.element = SortOrder.ASC
            mBinding.sortByName.setOnClickListener(
                SongOrderClickListener(
                    mBinding, orderInfo, sortOrder, 4
                )
            )
            mBinding.sortByCount.setOnClickListener(
                SongOrderClickListener(
                    mBinding, orderInfo, sortOrder, 5
                )
            )
            // This constructor takes sortOrder before orderInfo, the reverse of the two sort-key
            // listeners above, so it calls a different overload.
            mBinding.sortAsc.setOnClickListener(
                SongOrderClickListener(
                    mBinding, sortOrder, orderInfo, 6
                )
            )
            mBinding.sortDesc.setOnClickListener(
                SongOrderClickListener(
                    mBinding, sortOrder, orderInfo, 7
                )
            )
            mBinding.folderOk.setOnClickListener(
                OrderDialogClickListener(
                    callback, orderInfo, dialog, 3
                )
            )
            mBinding.close.setOnClickListener(DismissClickListener(dialog, 15))
            // Preselects the stored key, with name taking precedence over count, and copies that
            // key's direction into sortOrder. For example, name = DESC selects sortByName and
            // sortDesc. If neither key is set, nothing is selected and the direction stays ASC.
            if (orderInfo.name != SortOrder.NOT_SET) {
                mBinding.sortByName.setSelected(true)
                sortOrder.element = orderInfo.name
            } else if (orderInfo.count != SortOrder.NOT_SET) {
                mBinding.sortByCount.setSelected(true)
                sortOrder.element = orderInfo.count
            }
            // === compares the enum constants by identity, so exactly one of the two direction
            // buttons ends up selected.
            mBinding.sortAsc.setSelected(sortOrder.element === SortOrder.ASC)
            mBinding.sortDesc.setSelected(sortOrder.element === SortOrder.DESC)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()

        }
    }

    /**
     * Each library change (delete, download state, insert, tag edit) reloads the whole album list,
     * not just the affected row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDevice(event: MusicDeleteEvent) {
        viewModel.loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDownloadState(event: MusicDownloadStateEvent) {
        viewModel.loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(event: MusicInsertedEvent) {
        viewModel.loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTagModify(event: MusicTagModifyEvent) {
        viewModel.loadAlbum()
    }

    /**
     * Only type 4 is handled. The loop checks at most the first three rows for itemType 1 and
     * redraws the first match: a match at index 2 calls notifyItemChanged(2). A match at index 5,
     * or no match, falls through to re-posting the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyStudioTabAdsEvent(event: MyStudioTabAdsEvent) {
        when (event.type) {
            4 -> {

                val items = musicGroupListAdapter.items

                var isAds = false
                for (i in items.indices) {

                    if (i >= 3) break

                    val item = items.get(i)

                    if (item.itemType != 1) continue
                    isAds = true
                    musicGroupListAdapter.notifyItemChanged(i)
                    break
                }

                if (!isAds) {
                    if (viewModel.albums.value != null){
                        // Posting the same value again fires the albums observer, which rebuilds
                        // the rows without a new load.
                        viewModel.albums.postValue(viewModel.albums.value)
                    }
                }
            }
        }
    }

    /**
     * Acts only when the event reports an active VIP, re-posting the current list so the rows are
     * drawn again. A null list is not posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        if (event.isVip){
            if (viewModel.albums.value != null){
                viewModel.albums.postValue(viewModel.albums.value)
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
