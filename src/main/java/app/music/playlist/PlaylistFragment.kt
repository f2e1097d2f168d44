/*
 * Shows the library tab: a horizontal row of group types above a vertical song list fed by a
 * shared music view model, with a song count, a scroll-to-top button and pull-to-refresh that
 * starts a local media scan. The observer on the music LiveData keeps songs whose sourceType is 0
 * and updates the count. For non-VIP users, when ads are allowed, it inserts an itemType 1 ad
 * placeholder before handing the list to the adapter. Song taps launch the player or a per-song
 * menu, and the top menu opens multi-select or sort screens. EventBus subscriptions, registered in
 * onViewCreated and unregistered in onDestroy, keep the list and group counts in step with
 * playback, deletions, downloads, favorites, tag edits and VIP changes, some through delayed posts
 * on the main handler.
 */
package app.music.playlist

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.music.player.mvvm.model.bean.MainTypeInfo
import app.adapter.MoreTypesAdapter
import app.adapter.MusicListAdapter
import app.adapter.OnItemClickListener
import admanager.AdManager
import app.dialog.DialogHelper
import com.music.player.mvvm.model.bean.MusicTagInfo
import app.dialog.SelectionCallback
import app.base.BaseActivity
import app.viewmodel.BaseViewModel
import app.music.playlist.BaseViewModelFragment
import app.decoration.ColorDividerDecoration
import app.decoration.SpacingItemDecoration
import ads.AdsShowState
import app.event.CurrentMusicDeleteEvent
import app.event.MainActivityTabAdsEvent
import app.event.MusicChangedEvent
import app.event.MusicInsertedEvent
import app.event.NextMusicChangedEvent
import app.event.MusicTagModifyEvent
import app.event.MyStudioTabAdsEvent
import app.datastore.PlayConfig
import app.event.MusicFavoriteEvent
import app.event.SubscribeVipEvent
import app.event.MusicDeleteEvent
import app.event.MusicDownloadStateEvent
import app.util.ActivityNavigator
import analytics.AnalyticsTracker
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.util.LogUtils
import app.media.StringResources
import app.viewmodel.MainTypeViewModel
import app.viewmodel.MusicViewModel
import app.viewmodel.PlaylistViewModel
import app.viewmodel.ViewModelHolder
import com.music.player.data.SkipDuration
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlayingActivity
import com.music.player.ui.activity.PlaylistMusicEditActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * Serves as its own song-click and view-click listener. songlistAdapter, mainTypesAdapter and
 * activityResultLauncher are assigned only in onViewCreated, so any click or event that reaches
 * them before then throws UninitializedPropertyAccessException.
 */
class PlaylistFragment : BaseViewModelFragment<BaseViewModel>(), OnItemClickListener<Music>, View.OnClickListener {

    lateinit var mainTypesAdapter: MoreTypesAdapter

    lateinit var songlistAdapter: MusicListAdapter

    lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Set on each group click and read back by onMainActivityTabAds to open the detail screen for
     * that same group again.
     */
    var selectedGroup: MainTypeInfo? = null
    /**
     * Target of saved tag edits: tagEditCallback passes it to updateMusic together with the edited
     * MusicTagInfo.
     */
    var pendingMusic: Music? = null

    /**
     * Backs findCachedViewById and is cleared in onDestroyView and onDestroyed, so views from a
     * destroyed layout are not handed out again.
     */
    private val viewCache = HashMap<Int, View?>()

    private val mainTypeViewModel: MainTypeViewModel by viewModels()
    /**
     * Tag data shown in the detail dialog. The picker result writes the chosen image URI into
     * albumUri, then reopens the dialog with this same object.
     */
    var musicTagInfo = MusicTagInfo(null)
    /**
     * Runs the delayed refreshes posted by the event handlers on the main thread.
     */
    var mainHandler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.fragment_play_list
    }

    /**
     * Returns the fragment-scoped MainTypeViewModel that feeds the group row and its item counts.
     */
    fun getHomeViewModel(): MainTypeViewModel {
        return mainTypeViewModel
    }

    /**
     * Reuses the MusicViewModel kept in ViewModelHolder and creates it on first use, so every user
     * of that holder shares one instance. The casts of getViewModel() to MusicViewModel in this
     * class rely on this type.
     */
    override fun createViewModel(): BaseViewModel {
        if (ViewModelHolder.musicViewModel == null) {
            ViewModelHolder.musicViewModel = MusicViewModel()
        }
        return ViewModelHolder.musicViewModel!!
    }

    // Looks up a view of the fragment's layout once and caches it; null when the view is gone
    fun findCachedViewById(viewId: Int): View? {
        var view = viewCache[viewId]
        // A cached null counts as a miss, so a lookup that found nothing is tried again on the
        // next call.
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(viewId)
            viewCache[viewId] = view
        }
        return view
    }

    /**
     * cmd 0 plays the tapped song and cmd 1 opens its per-song menu. Any other cmd, and a null
     * song, are ignored.
     */
    override fun onItemClick(position: Int, view: View?, data: Music?, cmd: Int?) {
        if (data == null) return
        when (cmd) {
            0 -> {

                AnalyticsTracker.getInstance(requireActivity()).logEvent("乐库歌曲手动点击播放", "乐库歌曲手动点击播放")

                // Records the queue info before the player launches, using the same 8 that is
                // passed to MusicListAdapter and to the edit screen.
                PlayConfig.updatePlayQueueInfo(8)

                // The player gets the ids of every adapter song in display order, with the clicked
                // song's id as the start.
                val songs = songlistAdapter.items
                // Ad placeholders (itemType 1) are dropped so only real songs reach the player.
                // For example, items [A, B, ad, C] give ids [A, B, C].
                val ids = songs.filter { it.itemType != 1 }.map { it.id }.toLongArray()
                ActivityNavigator.launchActivity(requireActivity(), PlayingActivity::class.java, false, "MUSIC_ID", data.id, "NORMAL_VALUE", ids)
            }

            1 -> {
                // The menu listener receives this fragment and the tapped song.
                DialogHelper.INSTANCE.showMusicMenu(requireActivity(), data, MusicItemMenuListener(this, data))
            }

            else -> {}
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.to_top -> {
                // Hides the button at once. The scroll listener shows it again when the first
                // visible item is past index 5.
                val topButton = requireView().findViewById<ImageView>(R.id.to_top)!!
                topButton.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.song_list)!!.scrollToPosition(0)
            }

            R.id.playlist_more -> {
                DialogHelper.INSTANCE.showMusicTopMenu(requireActivity(), object :
                    SelectionCallback {
                    override fun onSelected(vararg args: Any?) {
                        // args[0] 1 opens the multi-select edit screen, and 2 opens the sort
                        // dialog.
                        when (args[0] as Int) {
                            1 -> {

                                AnalyticsTracker.getInstance(requireActivity()).logEvent("乐库点击选择", "乐库点击选择");

                                val playlist = songlistAdapter.items
                                // Uses the same placeholder filter as onItemClick, collected into
                                // a list and then converted to a long array.
                                val ids = playlist.filter { it.itemType != 1 }.mapTo(ArrayList<Long>()) { it.id }

                                ActivityNavigator.launchActivity(requireActivity(), PlaylistMusicEditActivity::class.java, false, "PLAYLIST_TYPE", 8, "MUSIC_ID", ids.toLongArray())
                            }
                            2 -> {

                                AnalyticsTracker.getInstance(requireActivity()).logEvent("乐库点击排序", "乐库点击排序");

                                // The dialog opens on the current PlayConfig order and reports the
                                // user's choice to SortOptionConfirmListener.
                                DialogHelper.INSTANCE.showMusicOrder(requireActivity(), PlayConfig.currentOrder, SortOptionConfirmListener(this@PlaylistFragment))
                            }
                            else -> {}
                        }
                    }
                }, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMusicDeleteEvent(event: CurrentMusicDeleteEvent) {
        // Rebinds every row so the removed current song is no longer shown as playing.
        songlistAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {

        val activity: Activity = requireActivity()
        // When the activity is going away, the dialog reference is only dropped. Otherwise a
        // showing dialog is dismissed first. In every branch the shared reference ends up null, so
        // DialogHelper stops holding it.
        if (activity.isDestroyed || activity.isFinishing) {
            DialogHelper.musicDetailDialog = null

        } else {
            val dialog = DialogHelper.musicDetailDialog
            if (dialog != null && dialog.isShowing) {
                try {
                    DialogHelper.musicDetailDialog?.dismiss()
                } catch (throwable: Exception) {
                    LogUtils.logDebug(throwable.message)
                }
                DialogHelper.musicDetailDialog = null
            } else {

                DialogHelper.musicDetailDialog = null

            }
        }
        super.onDestroy()
        // Unregisters after super.onDestroy, which pairs with the register call in onViewCreated.
        EventBusUtils.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views of the old layout must not be reused after it is destroyed.
        viewCache.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainActivityTabAds(event: MainActivityTabAdsEvent) {
        // Acts only once AdsShowState.label is set, which typeClickListener does before it opens a
        // group. The group is then opened again from selectedGroup.
        if (AdsShowState.label.isNotEmpty()) {
            when (AdsShowState.label) {
                "GroupDetailNormalActivityType" -> {
                    if (selectedGroup != null) {
                        ActivityNavigator.launchActivity(
                            requireActivity(),
                            GroupDetailNormalActivity::class.java, false, "type", selectedGroup!!.type, "GROUP_NAME", selectedGroup!!.resName
                        )
                    }
                }

                else -> {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicChangedEvent(event: MusicChangedEvent) {
        // Rebinds all rows so the playing indicator follows the new song.
        songlistAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDeviceEvent(event: MusicDeleteEvent) {

        // Finds the deleted song by id. If it is absent, the index is -1 and nothing changes. Only
        // the first match is removed.
        val index = songlistAdapter.items.indexOfFirst { music -> music.id == event.musicId }
        if (index >= 0) {
            songlistAdapter.removeItem(index)

        }
    }

    /**
     * Reloads the songs on every download state change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDownloadState(event: MusicDownloadStateEvent) {
        (getViewModel() as MusicViewModel).refreshMusics()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteEvent(event: MusicFavoriteEvent) {

        // Waits 500 ms before recounting the group items.
        mainHandler.postDelayed(Runnable {
            getHomeViewModel().updateItemCounts()
        }, 500L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(event: MusicInsertedEvent) {
        // Waits one second, then reloads the songs and the group row and recounts the items.
        mainHandler.postDelayed({
            (getViewModel() as MusicViewModel).fetchMusics()

            getHomeViewModel().loadData()
            getHomeViewModel().updateItemCounts()
        }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTagModifyEvent(event: MusicTagModifyEvent) {
        songlistAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyStudioTabAdsEvent(event: MyStudioTabAdsEvent) {

        // Only event type 0 is handled.
        when (event.type) {
            0 -> {
                // Refresh the ad placeholder among the first three items, or reload the list if there is none
                var found = false
                // For example, [A, ad, B, …] rebinds index 1. [A, B, C, ad] stops the loop at
                // index 3 with nothing found, so the songs are refreshed.
                for ((index, music) in songlistAdapter.items.withIndex()) {
                    if (index < 3) {
                        if (music.itemType == 1) {
                            songlistAdapter.notifyItemChanged(index)
                            found = true
                            break
                        }
                    } else {
                        break
                    }
                }
                if (!found) {
                    (getViewModel() as MusicViewModel).refreshMusics()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(event: NextMusicChangedEvent) {
        // Rebinds rows at once, while the group counts are recounted 500 ms later.
        songlistAdapter.notifyDataSetChanged()

        mainHandler.postDelayed(Runnable {
            getHomeViewModel().updateItemCounts()
        }, 500L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        // Only a switch to VIP reloads, so the observer can rebuild the list under the new VIP
        // state.
        if (event.isVip) {

            (getViewModel() as MusicViewModel).refreshMusics()
        }
    }

    /**
     * Wires both lists, their observers and their listeners. Each observer is attached before its
     * fetch or load call, so the first result reaches it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.playlist_more)!!.setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.to_top)!!.setOnClickListener(this)

        // Shows zero songs until the first list arrives.
        requireView().findViewById<TextView>(R.id.playlist_count)!!.text = StringResources.getString3(R.string.str_songs_number, 0)
        requireView().findViewById<RecyclerView>(R.id.song_list)!!.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        songlistAdapter = MusicListAdapter(8)
        // Adds a fixed-color divider between song rows.
        requireView().findViewById<RecyclerView>(R.id.song_list)!!.addItemDecoration( ColorDividerDecoration(DimensionUtils.getDimenPx(R.dimen.dp_49), 0, DimensionUtils.getDimenPx(R.dimen.dp_1), Color.parseColor("#E7E7E7")))
        requireView().findViewById<RecyclerView>(R.id.song_list)!!.adapter = songlistAdapter

        (getViewModel() as MusicViewModel).musics.observe(viewLifecycleOwner, Observer {

            val filteredList = ArrayList<Music>().apply {
                // Keeps only songs with sourceType 0. The count uses this size, taken before any
                // placeholder is added.
                addAll(it.filter { music -> music.sourceType == 0 })
            }
            requireView().findViewById<TextView>(R.id.playlist_count)!!.text = StringResources.getString3(R.string.str_songs_number, filteredList.size)
            // Insert an ad placeholder as the third item, or at the end of shorter lists
            if(!PlayConfig.vipState){
                if(AdManager.getInstance().shouldShowAds()){
                    val placeholder = Music()
                    placeholder.itemType = 1
                    // For example, 5 songs put the ad at index 2, between the second and third
                    // songs. 2 songs put it at index 2 as the last item, and 0 songs leave only
                    // the ad.
                    if(filteredList.size >= 3){
                        filteredList.add(2, placeholder)
                    } else {
                        filteredList.add(placeholder)
                    }
                }
            }
            songlistAdapter.setItems(filteredList)
        })

        // Song clicks reach onItemClick through this listener.
        songlistAdapter.listener = this

        (getViewModel() as MusicViewModel).fetchMusics()

        // Registered here and unregistered in onDestroy.
        EventBusUtils.register(this)

        requireView().findViewById<RecyclerView>(R.id.song_list)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Visibility changes only when scrolling stops or a drag starts, not while a fling
                // settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val layoutManager = recyclerView.getLayoutManager()
                    if (layoutManager is LinearLayoutManager) {
                        val topButton = findCachedViewById(R.id.to_top) as ImageView?
                        if (topButton != null) {
                            val top = layoutManager.findFirstVisibleItemPosition()
                            // For example, a first visible position of 6 shows the button and 5
                            // hides it.
                            if (top > 5) {
                                topButton.visibility = View.VISIBLE
                            } else {
                                topButton.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        })
        // Registered in onViewCreated, which runs before the fragment starts. A cancelled picker
        // gives a null uri and leaves albumUri unchanged, but the dialog is reopened either way.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) {
                musicTagInfo.albumUri = uri.toString()
            }
            DialogHelper.INSTANCE.showModifyMusicDetail(requireActivity(), musicTagInfo, tagEditCallback)
        }

        requireView().findViewById<RecyclerView>(R.id.more_types)!!.addItemDecoration(SpacingItemDecoration(18, 21, 4))
        requireView().findViewById<RecyclerView>(R.id.more_types)!!.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        mainTypesAdapter = MoreTypesAdapter()
        requireView().findViewById<RecyclerView>(R.id.more_types)!!.adapter = mainTypesAdapter

        getHomeViewModel().mainTypes.observe(viewLifecycleOwner, Observer { data ->
            mainTypesAdapter.setItems(data)
        })
        // Group clicks go through typeClickListener.
        mainTypesAdapter.listener = typeClickListener
        // Loads the group row after its observer is attached.
        getHomeViewModel().loadData()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                AnalyticsTracker.getInstance(context).logEvent("首页乐库tab下拉扫描媒体", "首页乐库tab下拉扫描媒体")

                // Turns auto-play off before the scan starts.
                PlayConfig.setAutoPlay(false)

                // Creates the shared PlaylistViewModel on first use, in the same way
                // createViewModel does for music.
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = PlaylistViewModel()
                }
                // Starts a scan of local music with SkipDuration.IGNORE_30S.
                ViewModelHolder.playlistViewModel!!.scanLocalMusic(SkipDuration.IGNORE_30S)

                (findCachedViewById(R.id.swipeLayout) as SwipeRefreshLayout).postDelayed({
                    // Looked up again after two seconds because the view may be gone by then. In
                    // that case findCachedViewById returns null and stopping the spinner is
                    // skipped.
                    val layout = findCachedViewById(R.id.swipeLayout) as SwipeRefreshLayout?
                    if (layout != null) {
                        layout.isRefreshing = false
                    }
                }, 2000)
            }
        })
    }

    /**
     * Positions 0 to 3 only log an analytics event. Every click then sets the ad label and
     * selectedGroup and opens the group detail screen. A null data throws at the !! before the
     * launch.
     */
    val typeClickListener : OnItemClickListener<MainTypeInfo> = object: OnItemClickListener<MainTypeInfo> {
        override fun onItemClick(position: Int, view: View?, data: MainTypeInfo?, cmd: Int?) {
            when (position) {
                0 -> {
                    AnalyticsTracker.getInstance(context).logEvent("首页点击我的最爱", "首页点击我的最爱")
                }

                1 -> {
                    AnalyticsTracker.getInstance(context).logEvent("首页点击最常播放", "首页点击最常播放")
                }

                2 -> {
                    AnalyticsTracker.getInstance(context).logEvent("首页点击最近播放", "首页点击最近播放")
                }

                3 -> {
                    AnalyticsTracker.getInstance(context).logEvent("首页点击最近添加", "首页点击最近添加")
                }
            }
            AdsShowState.label = "GroupDetailNormalActivityType"
            selectedGroup = data
            ActivityNavigator.launchActivity(requireActivity(), GroupDetailNormalActivity::class.java, false, "type", data?.type!!, "GROUP_NAME", data!!.resName)
        }

    }

    /**
     * Used by the detail dialog shown from the picker result.
     */
    val tagEditCallback = object : SelectionCallback {
        override fun onSelected(vararg args: Any?) {
            // args[0] 1 saves the edits: args[1] is the MusicTagInfo, applied to pendingMusic. 2
            // opens the document picker for images, and its result reopens the detail dialog.
            when (args[0] as Int) {
                1 -> {
                    (getViewModel() as MusicViewModel).updateMusic(
                        activity as BaseActivity<*>, pendingMusic, args[1] as MusicTagInfo)
                }
                2 -> {
                    // Passing null as the options argument launches the picker with default
                    // options.
                    activityResultLauncher.launch(arrayOf("image/*"), null)
                }
            }
        }
    }

    /**
     * Clears the view cache here as well as in onDestroyView.
     */
    override fun onDestroyed() {
        viewCache.clear()
    }
}
