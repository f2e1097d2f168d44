/*
 * Shows the device's artists in a RecyclerView fed by ArtistViewModel.artistAlbums, which loadData
 * observes through ObserverDispatcher before asking the view model to load. Row taps open a detail
 * screen or a menu, and pull-to-refresh starts a local media scan. EventBus events, registered in
 * loadData and unregistered in onDestroyView, reload the list, re-emit the current list or open a
 * sort dialog whose confirm button ends in sortArtistList. Views are reached only through binding,
 * set in onCreateView, and the coroutine Job lives until onDestroy.
 */
package app.album

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.privacysandbox.ads.adservices.java.internal.EventLogger
import app.ui.binding.FolderOrderDialogBinding
import app.ui.binding.FragmentListBinding
import app.viewmodel.ArtistViewModel
import app.music.repository.ArtistItem
import app.music.repository.RepositoryProvider
import app.media.DimenUtils
import app.util.ActivityNavigator
import app.dialog.DialogHelper
import app.dialog.DismissClickListener
import app.dialog.OrderDialogClickListener
import app.dialog.SelectionCallback
import app.dialog.SongOrderClickListener
import app.dialog.StyledDialog
import app.adapter.OnItemClickListener
import app.adapter.ArtistListAdapter
import app.ui.callbacks.ObserverDispatcher
import app.datastore.PlayConfig
import analytics.AdRevenueTracker
import app.decoration.ColorDividerDecoration
import com.music.player.data.SortOrder
import app.event.ArtistSortEvent
import app.event.MusicDeleteEvent
import app.event.MusicDownloadStateEvent
import app.event.MusicInsertedEvent
import app.event.MusicTagModifyEvent
import app.event.MyStudioTabAdsEvent
import app.event.SubscribeVipEvent
import com.music.player.ui.activity.FileScanActivity
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.SearchActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArtistFragment : LazyFragment(), OnItemClickListener<ArtistItem>, View.OnClickListener {
    /**
     * Nullable so view code can use safe calls; only onCreateView dereferences it with !!.
     */
    var binding: FragmentListBinding? = null
    var rootView: View? = null
    lateinit var musicGroupListAdapter: ArtistListAdapter
    val job = Job()
    /**
     * Work started in this scope runs on the main thread and is cancelled together with job in
     * onDestroy.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    val viewModel: ArtistViewModel by viewModels()

    override fun loadData() {
        AdRevenueTracker.getInstance(context).logEvent("首页_艺人_进入", "首页_艺人_进入")
        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.recyclerView?.addItemDecoration(
            ColorDividerDecoration(
                DimenUtils.getDimenOffset(R.dimen.dp_49), 0,
                DimenUtils.getDimenOffset(R.dimen.dp_1), Color.parseColor("#E7E7E7")
            )
        )
        musicGroupListAdapter = ArtistListAdapter()
        binding?.recyclerView?.adapter = musicGroupListAdapter
        // Tied to viewLifecycleOwner, so list updates stop arriving once the view is destroyed,
        // even though the fragment may live on.
        viewModel.artistAlbums.observe(viewLifecycleOwner, ObserverDispatcher(this))

        // Routes row actions from the adapter back to onItemClick.
        musicGroupListAdapter.listener = this
        viewModel.loadAlbum()
        // The isRegistered check keeps a repeated loadData from registering this subscriber a
        // second time.
        EventBus.getDefault().let {
            if (!it.isRegistered(this))
                it.register(this)
        }
        binding?.refreshLayout?.setOnRefreshListener {
            // RefreshListener's artist branch (that class also names the radio and album-playlist screens, which are not built)
            AdRevenueTracker.getInstance(context).logEvent("首页艺人tab下拉扫描媒体", "首页艺人tab下拉扫描媒体")
            // Auto-play is turned off before the scan starts.
            PlayConfig.setAutoPlay(false)
            viewModel.scanLocalMusic(com.music.player.data.SkipDuration.IGNORE_30S)
            // The spinner is cleared after a fixed 2000 ms, whether or not the scan has finished.
            binding?.refreshLayout?.postDelayed({ binding?.refreshLayout?.isRefreshing = false }, 2000L)
        }
    }

    /**
     * Yields null for a null item or a null or empty name, and also when the repository returns
     * null; otherwise it maps each returned song to its id.
     */
    suspend fun loadMusicIds(item: ArtistItem?): List<Long>? {
        item ?: return null
        if (item.name.isNullOrEmpty()) return null
        val ids = RepositoryProvider.getMusicListRepository()
            .getArtistMusic(item.name!!)?.map { it.id }
        return ids
    }

    /**
     * Action 0 opens the group detail screen with type 2, the artist name and its album image;
     * action 1 opens the folder menu; any other action, including null, does nothing.
     */
    override fun onItemClick(pos: Int, srcView: View?, item: ArtistItem?, action: Int?) {
        val info = item as ArtistItem?
        when (action) {
            0 -> {
                // Only action 0 bails out on a null item; action 1 passes info to the menu
                // listener as it is.
                info ?: return
                val bg = info.albumUri
                ActivityNavigator.launchActivity(
                    requireActivity(), GroupDetailNormalActivity::class.java, false,
                    "type", 2,
                    "GROUP_NAME", info.name!!,
                    "MUSIC_BG", bg
                )
            }
            1 -> {
                DialogHelper.INSTANCE.showFolderMenu(
                    requireActivity(), ArtistMenuListener(
                        this, info
                    ), true
                )
            }
        }
    }

    /**
     * Handles the two buttons shown when there is no music: one opens the file scanner, the other
     * the search screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.import_songs -> {
                AdRevenueTracker.getInstance(requireActivity()).logEvent("首页无音乐时点击本地扫描", "首页无音乐时点击本地扫描")
                ActivityNavigator.launchActivity(
                    requireActivity(),
                    FileScanActivity::class.java,
                    false
                )
            }

            R.id.discover_songs -> {
                AdRevenueTracker.getInstance(requireActivity()).logEvent("首页无音乐时点击发现新歌", "首页无音乐时点击发现新歌")
                ActivityNavigator.launchActivity(
                    requireActivity(),
                    SearchActivity::class.java,
                    false
                )
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentListBinding.inflate(inflater, container, false)
        return binding!!.rootView
    }

    /**
     * Unregistering here pairs with registration in loadData, so a recreated view registers again
     * cleanly.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().let {
            if (it.isRegistered(this))
                it.unregister(this)
        }
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        // Re-posting the unchanged value makes the observer bind the same list again; nothing is
        // posted before the first load.
        if (event.isVip)
            viewModel.artistAlbums.let {
                if (it.value != null)
                    it.postValue(it.value)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTagModify(event: MusicTagModifyEvent) {
        viewModel.loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(event: MusicInsertedEvent) {
        viewModel.loadAlbum()
    }

    /**
     * Builds a bottom-sheet sort dialog from PlayConfig.lastOrder, read once into orderInfo when
     * the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: ArtistSortEvent) {
        val activity = requireActivity()
        val orderInfo = PlayConfig.lastOrder
        val callback = object : SelectionCallback {
            override fun onSelected(vararg args: Any?) {
                // args[0] is the id of the clicked view; only the OK button applies the order.
                if (args[0] as Int == R.id.folder_ok) {
                    // lastOrder is read again here rather than reusing orderInfo, so the log
                    // reflects the state at confirm time; artist order wins over count order when
                    // both are set.
                    val order = PlayConfig.lastOrder
                    if (order.artist != SortOrder.NOT_SET)
                        EventLogger.logEvent("艺人排序手动选择艺人名", "艺人排序手动选择艺人名")
                    else if (order.count != SortOrder.NOT_SET)
                        EventLogger.logEvent("艺人排序手动选择歌曲数量", "艺人排序手动选择歌曲数量")
                    viewModel.sortArtistList(null)
                }
            }
        }
        // Only show the sort dialog while the activity is still alive
        if (!activity.isDestroyed && !activity.isFinishing) {
            val dialogBinding = FolderOrderDialogBinding.inflate(activity.layoutInflater)
            val dialog = StyledDialog(activity, dialogBinding.root, R.style.BottomDialog)
            // A shared mutable holder, so the click listeners and the code below update and read
            // one selected direction.
            val selectedOrder = Ref.ObjectRef<SortOrder>()
            selectedOrder.element = SortOrder.ASC
            dialogBinding.sortByName.setOnClickListener(SongOrderClickListener(dialogBinding, orderInfo, selectedOrder, 0))
            dialogBinding.sortByCount.setOnClickListener(SongOrderClickListener(dialogBinding, orderInfo, selectedOrder, 1))
            dialogBinding.sortAsc.setOnClickListener(SongOrderClickListener(dialogBinding, selectedOrder, orderInfo, 2))
            dialogBinding.sortDesc.setOnClickListener(SongOrderClickListener(dialogBinding, selectedOrder, orderInfo, 3))
            dialogBinding.folderOk.setOnClickListener(OrderDialogClickListener(callback, orderInfo, dialog, 2))
            dialogBinding.close.setOnClickListener(DismissClickListener(dialog, 14))
            // Name order takes precedence over count order. For example, with artist NOT_SET and
            // count DESC, sortByCount is highlighted and selectedOrder becomes DESC. With both
            // NOT_SET, nothing is highlighted and the direction stays ASC.
            if (orderInfo.artist != SortOrder.NOT_SET) {
                dialogBinding.sortByName.isSelected = true
                selectedOrder.element = orderInfo.artist
            } else if (orderInfo.count != SortOrder.NOT_SET) {
                dialogBinding.sortByCount.isSelected = true
                selectedOrder.element = orderInfo.count
            }
            // At most one direction button ends up selected; if the stored order is neither ASC
            // nor DESC, neither is.
            dialogBinding.sortAsc.isSelected = selectedOrder.element == SortOrder.ASC
            dialogBinding.sortDesc.isSelected = selectedOrder.element == SortOrder.DESC
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDownloadState(event: MusicDownloadStateEvent) {
        viewModel.loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyStudioTabAdsEvent(event: MyStudioTabAdsEvent) {
        // Only type 5 events are handled.
        if (event.type == 5) {
            // Only the first three rows are checked. The first with itemType 1 is redrawn on its
            // own, and the whole handler returns, skipping the re-post below. For example, types
            // [0, 1, 1] redraw only index 1.
            musicGroupListAdapter.items.forEachIndexed { index, data ->
                if (index >= 3) return@forEachIndexed
                if ((data as ArtistItem).itemType == 1) {
                    musicGroupListAdapter.notifyItemChanged(index)
                    return
                }
            }
            // Reached when none of the first three rows has itemType 1, so the whole list is
            // re-emitted instead.
            if (viewModel.artistAlbums.value != null)
                viewModel.artistAlbums.postValue(viewModel.artistAlbums.value)

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDevice(event: MusicDeleteEvent) {
        viewModel.loadAlbum()
    }


    companion object {
        const val INITIAL_POSITION = 0
    }
}
