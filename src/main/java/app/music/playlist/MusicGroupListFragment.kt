/*
 * Shows the device's albums in a list backed by AlbumViewModel, adding an ad placeholder row for
 * non-VIP users once an ad has loaded. onViewCreated wires the RecyclerView, observes the albums
 * LiveData, triggers the first load and registers for EventBus events, and onDestroyView
 * unregisters them. Each emission is copied, optionally given the placeholder, and handed to the
 * adapter. Row taps open the album detail screen or the album menu, a ParamsHolder event opens the
 * sort dialog, and library-change events reload the albums. Ad and VIP events re-emit the current
 * value so the observer rebuilds the list.
 */
package app.music.playlist

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.AdLogger
import app.ads2.ActionCallback
import app.ads2.BottomDialog
import app.ads2.DialogCloseClickListener
import app.ads2.FolderOkClickListenerB
import app.ads2.MusicDialogs
import app.ads2.SortAscDescDuplicateClickListener
import app.ads2.SortByCountDescListener
import app.ads2.SortByNameClickListener
import app.ads2.SortDescAscDuplicateClickListener
import app.adapter.AlbumArtistAdapter
import app.adapter.OnItemClickListener
import analytics.AnalyticsTracker
import app.data.repo.AlbumItem
import app.data.repo.DaoProvider
import app.decoration.ColorDividerDecoration
import app.event.MusicInsertedEvent
import app.event.MyStudioTabAdsEvent
import app.event.MusicTagModifyEvent
import com.music.player.mvvm.model.bean.OrderInfo
import app.prefs.ParamsHolder
import app.datastore.PlayConfig
import app.event.SubscribeVipEvent
import app.event.MusicDeleteEvent
import app.studioads.MyStudioAdHandle
import app.util.ActivityNavigator
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.util.LogUtils
import app.viewmodel.AlbumViewModel
import app.viewmodel.BaseViewModel
import app.viewmodel.PlaylistHelper
import app.viewmodel.PlaylistSingletons
import com.music.player.data.SkipDuration
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.GroupDetailNormalActivity
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_list.*
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicGroupListFragment : BaseViewModelFragment(), OnItemClickListener {

    /**
     * Assigned in onViewCreated before EventBus registration, so the event handlers that read it
     * run only after it exists.
     */
    lateinit var musicGroupListAdapter: AlbumArtistAdapter

    override fun getLayoutId(): Int = R.layout.fragment_list

    /**
     * Every later cast of viewModel to AlbumViewModel relies on this returning that type.
     */
    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(AlbumViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        song_list.layoutManager = LinearLayoutManager(context)
        song_list.addItemDecoration(
            ColorDividerDecoration(
                DimensionUtils.getDimenPx(R.dimen.dp_49),
                0,
                DimensionUtils.getDimenPx(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )
        musicGroupListAdapter = AlbumArtistAdapter()
        song_list.adapter = musicGroupListAdapter
        (viewModel as AlbumViewModel).albums.observe(viewLifecycleOwner, object : Observer<List<AlbumItem>> {
            override fun onChanged(list: List<AlbumItem>) {
                LogUtils.logInfo("order_ 000", list)
                // The observer works on a copy so the placeholder never enters the list held by
                // the LiveData, which the ad and VIP handlers re-emit as is.
                val objects = ArrayList<AlbumItem>()
                objects.addAll(list)
                if (!PlayConfig.vipState) {
                    val handler = MyStudioAdHandle.getInstance()
                    if (handler.isAdLoaded) {
                        // 广告占位项：放在第三个位置，列表不足三项时放在末尾
                        val item = AlbumItem()
                        // index 1 marks the placeholder, and onMyStudioTabAdsEvent looks for it.
                        // With 5 albums it lands at position 2. With 2 albums it is appended at
                        // position 2, and with none it sits at position 0, so it always falls
                        // within the first three rows.
                        item.index = 1
                        if (objects.size >= 3) {
                            objects.add(2, item)
                        } else {
                            objects.add(item)
                        }
                    }
                }
                musicGroupListAdapter.setItems(objects)
            }
        })

        (viewModel as AlbumViewModel).loadAlbum()
        musicGroupListAdapter.listener = this
        // Registration happens after the adapter exists and is paired with the unregister in
        // onDestroyView.
        EventBusUtils.register(this)

        // 下拉刷新：重新扫描媒体
        swipeLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                AnalyticsTracker.from(context)
                    .track("首页专辑tab下拉扫描媒体", "首页专辑tab下拉扫描媒体")
                PlayConfig.setAutoPlay(false)
                if (PlaylistSingletons.playlistHelper == null) {
                    PlaylistSingletons.playlistHelper = PlaylistHelper()
                }
                PlaylistSingletons.playlistHelper!!.scanMusic(SkipDuration.IGNORE_30S)
                // The spinner clears after a fixed 2000 ms whether or not the scan is done, and
                // the safe call makes this do nothing if the view is gone by then.
                swipeLayout.postDelayed(object : Runnable {
                    override fun run() {
                        swipeLayout?.isRefreshing = false
                    }
                }, 2000L)
            }
        })
    }

    /**
     * Finds the album's tracks by name through the album DAO and maps them to their ids. The
     * result is null when the item is null, its name is null or empty, or the DAO returns null. An
     * album with no tracks gives an empty list.
     */
    fun getMusicIds(albumItem: AlbumItem?): List<Long>? {
        var ids: List<Long>? = null
        if (albumItem != null) {
            val name = albumItem.name
            if (name != null && !name.isEmpty()) {
                val albumMusics: List<Music>? =
                    DaoProvider.getAlbumDao().getMusicsByAlbum(albumItem.name)
                if (albumMusics != null) {
                    ids = albumMusics.map { music -> music.id }
                }
            }
        }
        return ids
    }

    /**
     * Action 0 with a non-null item opens the album detail. Action 1 opens the more-options dialog
     * with an AlbumMenuCallback, even for a null item. A null or any other action does nothing.
     */
    override fun onItemClick(position: Int, v: View?, item: Any?, action: Int?) {
        val albumItem = item as AlbumItem?
        if (action == null || action != 0) {
            if (action != null && action == 1) {
                MusicDialogs.showFolderMoreDialog(
                    requireActivity(),
                    AlbumMenuCallback(this@MusicGroupListFragment, albumItem)
                )
            }
        } else if (albumItem != null) {
            // An album without a cover URI sends an empty string as MUSIC_BG.
            val imgPath = albumItem.albumUri ?: ""
            ActivityNavigator.launchActivity(
                requireActivity(), GroupDetailNormalActivity::class.java, false,
                "type", 1,
                "GROUP_NAME", albumItem.name!!,
                "MUSIC_BG", imgPath
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering with the view stops the handlers below from touching the adapter or view
        // model after the view is gone.
        EventBusUtils.unregister(this)
    }

    /**
     * Builds and shows the album sort dialog for any ParamsHolder event; the event's contents are
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: ParamsHolder) {
        val activity = requireActivity()
        val folderOrder: OrderInfo = PlayConfig.descendingSortAlt2
        // FolderOkClickListenerB runs this on confirm. It logs whether a name or a count order is
        // set, checking name first, then asks the view model to reorder the albums.
        var dialog = object : ActionCallback {
            override fun onMenuAction(args: Array<Any?>) {
                val menuId = args[0] as Int
                when (menuId) {
                    R.id.folder_ok -> {
                        if (PlayConfig.descendingSortAlt2.name !== SortOrder.NOT_SET) {
                            AdLogger.logEvent("专辑排序手动选择专辑名", "专辑排序手动选择专辑名")
                        } else if (PlayConfig.descendingSortAlt2.count !== SortOrder.NOT_SET) {
                            AdLogger.logEvent("专辑排序手动选择歌曲数量", "专辑排序手动选择歌曲数量")
                        }
                        (viewModel as app.viewmodel.AlbumViewModel).orderAlbums(null)
                    }
                }
            }
        }
        // Returns before any dialog is built if the host activity is going away.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // These holders let this method and every listener share one dialog reference and one
        // selected direction.
        val orderableDialog: Ref.ObjectRef<BottomDialog> = Ref.ObjectRef<BottomDialog>()
        orderableDialog.element =
            BottomDialog(activity, R.layout.dialog_folder_order, R.style.BottomDialog)
        val selectedOrder: Ref.ObjectRef<SortOrder> = Ref.ObjectRef<SortOrder>()
        selectedOrder.element = SortOrder.ASC
        orderableDialog.element.findViewById<LinearLayout>(R.id.sort_by_name)
            .setOnClickListener(
                SortByCountDescListener(
                    orderableDialog,
                    folderOrder,
                    selectedOrder
                )
            )
        orderableDialog.element.findViewById<LinearLayout>(R.id.sort_by_count)
            .setOnClickListener(
                SortByNameClickListener(
                    orderableDialog,
                    folderOrder,
                    selectedOrder
                )
            )
        orderableDialog.element.findViewById<LinearLayout>(R.id.sort_asc)
            .setOnClickListener(
                SortDescAscDuplicateClickListener(
                    orderableDialog,
                    selectedOrder,
                    folderOrder
                )
            )
        orderableDialog.element.findViewById<LinearLayout>(R.id.sort_desc)
            .setOnClickListener(
                SortAscDescDuplicateClickListener(
                    orderableDialog,
                    selectedOrder,
                    folderOrder
                )
            )
        orderableDialog.element.findViewById<TextView>(R.id.folder_ok)
            .setOnClickListener(
                FolderOkClickListenerB(
                    dialog,
                    folderOrder,
                    orderableDialog
                )
            )
        orderableDialog.element.findViewById<TextView>(R.id.close)
            .setOnClickListener(
                DialogCloseClickListener(
                    orderableDialog
                )
            )
        // Highlights the stored criterion, name before count, and copies its direction into
        // selectedOrder. For example, name NOT_SET and count DESC selects the count row and DESC.
        // With both NOT_SET nothing is highlighted and ASC stays selected.
        when {
            folderOrder.name !== SortOrder.NOT_SET -> {
                orderableDialog.element.findViewById<LinearLayout>(R.id.sort_by_name)
                    .setSelected(true)
                selectedOrder.element = folderOrder.name
            }
            folderOrder.count !== SortOrder.NOT_SET -> {
                orderableDialog.element.findViewById<LinearLayout>(R.id.sort_by_count)
                    .setSelected(true)
                selectedOrder.element = folderOrder.count
            }
        }
        // Ascending and descending rows are marked by identity comparison against selectedOrder.
        orderableDialog.element.findViewById<View>(R.id.sort_asc).isSelected =
            selectedOrder.element === SortOrder.ASC
        orderableDialog.element.findViewById<View>(R.id.sort_desc).isSelected =
            selectedOrder.element === SortOrder.DESC
        orderableDialog.element.setCanceledOnTouchOutside(true)
        orderableDialog.element.setCancelable(true)
        orderableDialog.element.show()

    }

    /**
     * Deleting, inserting or retagging music each reload the whole album list through the view
     * model, and the observer then redisplays it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDevice(event: MusicDeleteEvent) {
        (viewModel as app.viewmodel.AlbumViewModel).loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(event: MusicInsertedEvent) {
        (viewModel as app.viewmodel.AlbumViewModel).loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTagModify(event: MusicTagModifyEvent) {
        (viewModel as app.viewmodel.AlbumViewModel).loadAlbum()
    }

    /**
     * Acts only when the event's tab is 3. If the placeholder is among the first three rows, only
     * that row is redrawn. Otherwise the current albums are re-emitted so the observer rebuilds
     * the list and inserts the placeholder if the VIP and ad checks now pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyStudioTabAdsEvent(event: MyStudioTabAdsEvent) {
        if (event.tab == 3) {
            var hasNotified = false
            var i = 0
            for (item in musicGroupListAdapter.items) {
                // Only three rows are scanned because the observer never places the placeholder
                // further down.
                if (i >= 3) {
                    break
                }
                if (item.index == 1) {
                    musicGroupListAdapter.notifyItemChanged(i)
                    hasNotified = true
                    break
                } else {
                    i++
                }
            }
            if (hasNotified) {
                return
            }
            val viewModel = viewModel as AlbumViewModel
            if (viewModel.albums.value != null) {
                // Setting a LiveData to its own value still notifies active observers, which
                // forces the rebuild, and the null check avoids publishing null.
                viewModel.albums.value = viewModel.albums.value
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        // Only a switch to VIP is handled. Re-emitting the albums makes the observer check
        // PlayConfig.vipState again and leave out the placeholder once that reads true.
        if (event.isVip) {
            val viewModel = viewModel as AlbumViewModel
            if (viewModel.albums.value != null) {
                viewModel.albums.value = viewModel.albums.value
            }
        }
    }
}
