/*
 * Shows the artist list in a RecyclerView backed by ArtistViewModel and rebuilds the adapter rows
 * each time artistList emits. For non-VIP users it inserts an ad placeholder row when
 * MyStudioAdHandle reports one available. Item clicks open the group detail screen or a
 * more-actions dialog, and pull-to-refresh starts a local media scan through the shared
 * NormalViewModel. The fragment is on EventBus from onViewCreated until onDestroyView: deletion,
 * insertion and tag-edit events reload the list, ad and VIP events re-emit it, and a loading-state
 * event opens the artist sort dialog.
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
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.ArtistListAdapter
import app.adapter.OnItemClickListener
import app.ads.AdLogger
import analytics.AnalyticsTracker
import com.music.player.data.SkipDuration
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.GroupDetailNormalActivity
import app.decoration.ColorDividerDecoration
import app.ads2.ActionCallback
import app.ads2.BottomDialog
import app.ads2.DialogDismissClickListener
import app.ads2.FolderOkClickListener2
import app.ads2.MusicDialogs
import app.ads2.SortAscClickListener
import app.ads2.SortByCountClickListener
import app.ads2.SortByNameClickListener2
import app.ads2.SortDescClickListener
import kotlin.jvm.internal.Ref
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.MusicInsertedEvent
import app.event.MusicTagModifyEvent
import app.event.MyStudioTabAdsEvent
import app.datastore.PlayConfig
import app.event.SubscribeVipEvent
import app.event.MusicDeleteEvent
import app.event.MusicLoadingStateEvent
import app.data.repo.ArtistItem
import app.data.repo.DaoProvider
import studio.MyStudioAdHandle
import app.util.ActivityNavigator
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.viewmodel.ArtistViewModel
import viewmodel.BaseViewModel
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder

class GroupListFragment :
    BaseViewModelFragment(),
    OnItemClickListener<ArtistItem?> {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.song_list).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.song_list).addItemDecoration(
            ColorDividerDecoration(
                DimensionUtils.dimenPx(R.dimen.dp_49),
                0,
                DimensionUtils.dimenPx(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )
        // The adapter is assigned before the observer is attached and before EventBus
        // registration, because both the observer and the ad event handler read this lateinit
        // field.
        musicGroupListAdapter = ArtistListAdapter()
        requireView().findViewById<RecyclerView>(R.id.song_list).adapter = musicGroupListAdapter
        (viewModel as ArtistViewModel).artistList.observe(
            viewLifecycleOwner,
            Observer { artistItems ->
                val list: MutableList<ArtistItem> = ArrayList()
                // Copies the view model's list, so inserting the ad row never changes the value
                // held in artistList.
                list.addAll(artistItems)
                // No ad row while PlayConfig.vipState is set.
                if (!PlayConfig.vipState) {
                    val handler = MyStudioAdHandle.getInstance()
                    if (handler.isAvailable) {
                        // Ad entry goes in as the third row, or last when the list is shorter
                        val adItem = ArtistItem()
                        // index 1 marks the placeholder as the ad row, and onMyStudioTabAdsEvent
                        // searches for this marker. For example, five artists put the ad at
                        // position 2, while a single artist puts it at position 1.
                        adItem.index = 1
                        if (list.size >= 3) list.add(2, adItem) else list.add(adItem)
                    }
                }
                musicGroupListAdapter.setItems(list)
            }
        )
        musicGroupListAdapter.listener = this
        (viewModel as ArtistViewModel).loadAlbum()
        // Paired with the unregister in onDestroyView, so events arrive only while the view and
        // the adapter exist.
        EventBusUtils.register(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener {
                AnalyticsTracker.get(context).trackEvent(
                    "首页艺人tab下拉扫描媒体",
                    "首页艺人tab下拉扫描媒体"
                )
                // Auto play is switched off before the scan is started.
                PlayConfig.setAutoPlay(false)
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!
                    .scanLocalMusic(SkipDuration.IGNORE_30S)
                // The spinner is stopped after a fixed 2000 ms, whether or not the scan has
                // finished.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                    .postDelayed({
                            // The fragment's view may be gone by the time this runs
                            val swipeRefreshLayout =
                                getView()?.findViewById<SwipeRefreshLayout>(
                                    R.id.swipeLayout
                                )
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.isRefreshing = false
                            }
                        },
                        2000
                    )
            }
        )
    }

    lateinit var musicGroupListAdapter: ArtistListAdapter
    /**
     * Returns the ids of the tracks that the album DAO lists under this item's name, in the DAO's
     * order. It returns null when the item or its name is null or empty, or when the DAO returns
     * null, and an empty list when the DAO finds no tracks.
     */
    fun getGroupMusicIds(item: ArtistItem?): MutableList<Long>? {
        if (item == null || item.name.isNullOrEmpty()) return null
        val tempMusic: List<Music>? = DaoProvider.getAlbumDao().getMusicsByAlbum(item.name)
        var retList: MutableList<Long>? = null
        if (tempMusic != null) {
            retList = ArrayList(tempMusic.size)
            for (music in tempMusic) {
                retList.add(music.id)
            }
        }
        return retList
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun onItemClick(
        position: Int,
        itemView: View,
        item: ArtistItem?,
        actionId: Int?
    ) {
        // actionId 0 opens the detail screen, 1 opens the more-actions dialog, and null or any
        // other value does nothing.
        if (actionId == null) {
            return
        }
        when (actionId) {
            0 -> if (item != null) {
                // A null albumUri is replaced with an empty string, so the MUSIC_BG extra is never
                // null.
                var bg = item.albumUri
                if (bg == null) {
                    bg = ""
                }
                // Passes type 2, the artist name and the background uri; item.name!! throws if the
                // name is null.
                ActivityNavigator.launchActivity(
                    requireActivity(),
                    GroupDetailNormalActivity::class.java,
                    false,
                    "type",
                    2,
                    "GROUP_NAME",
                    item.name!!,
                    "MUSIC_BG",
                    bg
                )
            }
            // The dialog's actions go to ArtistMenuCallback, which is built from this fragment and
            // the clicked item; the item may be null.
            1 -> MusicDialogs
                .showFolderMoreDialog(
                    requireActivity(),
                    ArtistMenuCallback(this, item)
                )
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtils.unregister(this)
    }

    override fun createViewModel(): BaseViewModel {
        // Scoped to this fragment through ViewModelProvider, so the view model survives
        // configuration changes. Every cast to ArtistViewModel in this class relies on this
        // factory method.
        return ViewModelProvider(this).get(ArtistViewModel::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(subscribeVipEvent: MusicLoadingStateEvent) {
        val activity = requireActivity()
        val orderInfo = PlayConfig.ascendingSortAlt
        val sortTypeCallback = object : ActionCallback {
            override fun onMenuAction(args: Array<Any>) {
                when (args[0] as Int) {
                    R.id.folder_ok -> {
                        // Reads the sort setting again instead of using orderInfo, so it sees
                        // whatever the dialog's listeners stored. It logs which criterion is set,
                        // checking artist name first, then reorders through orderArtists(null).
                        val info = PlayConfig.ascendingSortAlt
                        if (info.artist != SortOrder.NOT_SET) {
                            AdLogger.logEvent("艺人排序手动选择艺人名", "艺人排序手动选择艺人名")
                        } else if (info.count !== SortOrder.NOT_SET) {
                            AdLogger.logEvent("艺人排序手动选择歌曲数量", "艺人排序手动选择歌曲数量")
                        }
                        (viewModel as ArtistViewModel).orderArtists(null)
                    }
                }
            }
        }
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // Shared holders for the dialog and the sort direction picked in it
        val bottomDialog = Ref.ObjectRef<BottomDialog>()
        bottomDialog.element = BottomDialog(
            activity,
            R.layout.dialog_folder_order,
            R.style.BottomDialog
        )
        // dialogSort starts at ASC, so the ascending row is highlighted when neither criterion is
        // set.
        val dialogSort = Ref.ObjectRef<SortOrder?>()
        dialogSort.element = SortOrder.ASC
        bottomDialog.element.findViewById<LinearLayout>(R.id.sort_by_name)
            .setOnClickListener(SortByCountClickListener(bottomDialog, orderInfo, dialogSort))
        bottomDialog.element.findViewById<LinearLayout>(R.id.sort_by_count)
            .setOnClickListener(SortByNameClickListener2(bottomDialog, orderInfo, dialogSort))
        bottomDialog.element.findViewById<LinearLayout>(R.id.sort_asc)
            .setOnClickListener(
                SortDescClickListener(
                    bottomDialog,
                    dialogSort,
                    orderInfo
                )
            )
        bottomDialog.element.findViewById<LinearLayout>(R.id.sort_desc)
            .setOnClickListener(
                SortAscClickListener(
                    bottomDialog,
                    dialogSort,
                    orderInfo
                )
            )
        bottomDialog.element.findViewById<TextView>(R.id.folder_ok)
            .setOnClickListener(FolderOkClickListener2(sortTypeCallback, orderInfo, bottomDialog))
        bottomDialog.element.findViewById<TextView>(R.id.close)
            .setOnClickListener(DialogDismissClickListener(bottomDialog))

        // Highlights the stored criterion, with artist checked before count. For example, artist =
        // DESC selects sort_by_name, sets dialogSort to DESC, and so highlights sort_desc below.
        if (orderInfo.artist != SortOrder.NOT_SET) {
            bottomDialog.element.findViewById<LinearLayout>(R.id.sort_by_name).isSelected = true
            dialogSort.element = orderInfo.artist
        } else if (orderInfo.count !== SortOrder.NOT_SET) {
            bottomDialog.element.findViewById<LinearLayout>(R.id.sort_by_count).isSelected = true
            dialogSort.element = orderInfo.count
        }
        bottomDialog.element.findViewById<LinearLayout>(R.id.sort_asc)
            .isSelected = dialogSort.element == SortOrder.ASC
        bottomDialog.element.findViewById<LinearLayout>(R.id.sort_desc)
            .isSelected = dialogSort.element == SortOrder.DESC
        // Back or an outside tap dismisses the dialog without the folder_ok handler running.
        bottomDialog.element.setCanceledOnTouchOutside(true)
        bottomDialog.element.setCancelable(true)
        bottomDialog.element.show()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDevice(timeStamp: MusicDeleteEvent) {
        (viewModel as ArtistViewModel).loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(musicNewAddEvent: MusicInsertedEvent) {
        (viewModel as ArtistViewModel).loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTagModify(tagModify: MusicTagModifyEvent) {
        (viewModel as ArtistViewModel).loadAlbum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyStudioTabAdsEvent(subscribeVipEvent: MyStudioTabAdsEvent) {
        if (subscribeVipEvent.type != 4) {
            return
        }
        // Refresh the ad row if it is among the first three items, otherwise re-emit the list
        var updated = false
        val items = musicGroupListAdapter.items
        var i = 0
        for (item in items) {
            if (i >= 3) break
            // For example, with the ad at position 2 only that row is rebound. An ad at position 3
            // or later, or no ad, falls through to the re-emit below.
            if (item.index == 1) {
                musicGroupListAdapter.notifyItemChanged(i)
                updated = true
                break
            }
            i++
        }
        if (!updated) {
            val artistViewModel = viewModel as ArtistViewModel
            if (artistViewModel.artistList.value != null) {
                // Assigning the current value to itself makes LiveData notify the observer again,
                // which rebuilds the rows and checks ad availability again.
                artistViewModel.artistList.value = artistViewModel.artistList.value
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(subscribeVipEvent: SubscribeVipEvent) {
        // Non-VIP events are ignored. For a VIP event the list is re-emitted so the observer
        // rebuilds it and checks PlayConfig.vipState again, which decides whether the ad row
        // appears.
        if (!subscribeVipEvent.isVip) {
            return
        }
        val artistViewModel = viewModel as ArtistViewModel
        // There is nothing to rebuild until the first load has set a value.
        if (artistViewModel.artistList.value == null) {
            return
        }
        artistViewModel.artistList.value = artistViewModel.artistList.value
    }
}
