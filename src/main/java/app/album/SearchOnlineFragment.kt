/*
 * Shows online search results and search history for a keyword, and reacts to taps on both lists.
 * loadData sets up the two lists, registers for EventBus events and adds endless scrolling. A
 * MusicSearchEvent resets page to 0 and calls search, which records the keyword in history, shows
 * the shared loading dialog held in DialogHelper and launches the search coroutine for the current
 * page. A result tap launches a coroutine that adds the track and stores the tap's clickType in
 * playMode. The later MusicInsertedEvent reads playMode to open the player or a bottom menu.
 */
package app.album

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dialog.AdStateResetListener
import app.dialog.DialogHelper
import app.dialog.PlaylistItemClickListener
import app.dialog.SelectionCallback
import app.dialog.StyledDialog
import app.event.MusicInsertedEvent
import app.event.MusicSearchEvent
import app.event.NextMusicChangedEvent
import app.prefs.NameHolder
import app.media.DebugLog
import app.media.DimenUtils
import app.util.ActivityNavigator
import app.playing.SearchAdapter
import analytics.AdRevenueTracker
import app.ui.binding.LoadingDialogBinding
import app.ui.binding.SearchResultBinding
import app.ui.callbacks.DialogUtils
import app.ui.callbacks.ObserverDispatcher
import app.viewmodel.AddMusicNetCoroutine
import app.viewmodel.MusicViewModel
import app.viewmodel.SearchRecordInsertCoroutine
import app.viewmodel.SearchRecordViewModel
import app.viewmodel.StartSearchContinuation
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.music.player.mvvm.model.bean.MusicSearchResult
import com.music.player.mvvm.model.db.entity.SearchRecord
import com.music.player.ui.activity.PlayingActivity
import com.music.player.ui.activity.PlaylistSelectActivity
import com.music.player.mvvm.ui.adapter.SearchRecordAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.decoration.ColorDividerDecoration
import ui.scroll.EndlessScrollListener
import java.util.Arrays

/**
 * Search results and history live in SearchRecordViewModel, and tapped tracks are added through
 * MusicViewModel. The fragment is registered with EventBus from loadData until onDestroyView.
 */
class SearchOnlineFragment : LazyFragment(), app.adapter.OnItemClickListener<MusicSearchResult>, View.OnClickListener {
    /**
     * Zero-based result page. It is reset to 0 for every new keyword and raised by one for each
     * load-more, so page 0 means the result list is replaced rather than extended.
     */
    var page = 0
    /**
     * Built by hand in onCreateView and null before that, which is why every access below goes
     * through ?.
     */
    var binding: SearchResultBinding? = null
    /**
     * Assigned in loadData. Reading it earlier, for example from the scroll listener, would throw
     * because it is lateinit.
     */
    lateinit var searchResultAdapter: SearchAdapter
    /**
     * The clickType of the last result tap. onMusicNewAddEvent handles 0 and 1 only, and any other
     * value does nothing when the track arrives.
     */
    private var playMode = 0
    private val searchViewModel by viewModels<SearchRecordViewModel>()
    private val resultViewModel by viewModels<MusicViewModel>()
    /**
     * The last keyword passed to search. The load-more listener reuses it, and while it is empty
     * no further page is requested.
     */
    private var keyword = ""
    /**
     * Wires both lists and their observers. The isRegistered check keeps a repeated call from
     * registering the fragment with EventBus twice, which EventBus would reject.
     */
    override fun loadData() {
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        binding?.toTop?.setOnClickListener(this)

        val llm = LinearLayoutManager(requireContext())
        llm.orientation = LinearLayoutManager.VERTICAL
        binding?.searchResult?.layoutManager = llm
        searchResultAdapter = SearchAdapter(null, 1)
        binding?.searchResult?.adapter = searchResultAdapter
        binding?.searchResult?.addItemDecoration(
            ColorDividerDecoration(
                DimenUtils.getDimenOffset(R.dimen.dp_49),
                0,
                DimenUtils.getDimenOffset(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )
        // Changes to the result list are routed to this fragment through ObserverDispatcher.
        // Results are cleared and reposted on this same LiveData when a new search starts.
        searchViewModel.searchResults.observe(viewLifecycleOwner, ObserverDispatcher(this))
        searchResultAdapter.itemClickListener = this
        //search
        binding?.searchRecord?.addItemDecoration(
            ColorDividerDecoration(
                0,
                0,
                DimenUtils.getDimenOffset(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )
        binding?.searchRecord?.layoutManager = LinearLayoutManager(context)
        val adapter = SearchRecordAdapter()
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // A history tap bumps that record and re-runs the search through
                // NameHolder. A record with a null name throws here.
                AdRevenueTracker.getInstance(requireContext()).logEvent("搜索页发现新歌点击任一搜索历史", "搜索页发现新歌点击任一搜索历史")
                val item = adapter.getItem(i) as SearchRecord
                searchViewModel.updateRecord(item)
                EventBus.getDefault().post(NameHolder(item.name!!))
            }
        })
        binding?.searchRecord?.adapter = adapter
        // The history list is filled only from the searchRecords LiveData, so record inserts and
        // updates in search show up here without a direct adapter call.
        searchViewModel.searchRecords.observe(viewLifecycleOwner, ObserverDispatcher(adapter))
        binding?.searchResult?.addOnScrollListener(object : EndlessScrollListener() {
            // Requests the next page only when no load is in progress and a keyword exists. For
            // example, after a first search at page 0, reaching the end sets the adapter to
            // loading, raises page to 1 and calls search. Because page is no longer 0, the
            // existing results are kept and the new page is added after them.
            override fun onLoadMore() {
                DebugLog.logDebug("search loading key", keyword)
                if (searchResultAdapter.loadState != searchResultAdapter.stateLoading) {
                    if (!keyword.isNullOrEmpty()) {
                        searchResultAdapter.loadState = searchResultAdapter.stateLoading
                        searchResultAdapter.notifyDataSetChanged()
                        ++page
                        search(keyword)
                    }
                }
            }

            // Shows the back-to-top button only while the listener reports that the threshold has
            // been passed.
            override fun onFirstItemThreshold(show: Boolean) {
                if (binding != null) {
                    binding?.toTop?.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        })
    }

    /**
     * Returns at once for a null or blank keyword. Every call, including load-more pages, goes
     * through the history step first: it looks for a record with the same name in the current
     * records, bumps it if found, and otherwise inserts a new record in a coroutine.
     */
    private fun search(keyword: String?) {
        if (keyword.isNullOrBlank()) {
            return
        }
        if (!keyword.isBlank()) {
            // This reads the LiveData's current snapshot. A record whose insert coroutine has not
            // finished yet is not in it, so a quick repeat of the same keyword can reach the
            // insert branch again.
            val records = searchViewModel.searchRecords.value
            var oldRecord: SearchRecord? = null
            if (records != null) {
                for (record in records) {
                    if (record.name == keyword) {
                        oldRecord = record
                        break
                    }
                }
            }
            if (oldRecord != null) {
                searchViewModel.updateRecord(oldRecord)
            } else {
                searchViewModel.viewModelScope.launch(
                    ScopeLauncher(CoroutineExceptionHandler, searchViewModel),
                    block = SafeLaunchCoroutine(
                        SearchRecordInsertCoroutine(keyword, searchViewModel, null),
                        ErrorHandler, CompleteHandler, null
                    )
                )
            }

        }
        // Hides the empty and history panels so only results are visible while this search runs.
        binding?.emptyPart?.visibility = View.GONE
        this.keyword = keyword
        binding?.searchRecordPart?.visibility = View.GONE
        // For a new keyword, the current list is emptied in place and reposted so observers draw
        // an empty list before the first page arrives. Later pages skip this and keep what is
        // already loaded.
        if (page == 0) {
            val searchResults = searchViewModel.searchResults.value
            searchResults?.clear()
            searchViewModel.searchResults.postValue(searchResults)
            DebugLog.logDebug("searchclear", searchResults?.size)
        }
        val frgActivity = requireActivity()
        // Copies page into a val so the coroutine keeps the page number that was current at call
        // time, even if page is raised again before it runs.
        val startPage = page
        // The shared loading dialog is created only once and reused while DialogHelper still holds
        // it. It is shown only while the activity is alive, and its dismiss listener is set again
        // on every search.
        if (!frgActivity.isDestroyed && !frgActivity.isFinishing) {
            if (DialogHelper.pendingDialog == null) {
                val loading = LoadingDialogBinding.inflate(frgActivity.layoutInflater)
                DialogHelper.pendingDialog = Dialog(frgActivity, R.style.video_loading_dialog_style)
                DialogHelper.pendingDialog!!.setContentView(loading.root)
            }
            DialogHelper.pendingDialog?.show()
            DialogHelper.pendingDialog?.setOnDismissListener(AdStateResetListener.CLEAR_DIALOG)
        }
        // Runs the search for keyword and startPage in the view model's scope, so the work
        // continues even if the fragment's view goes away.
        searchViewModel.viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler, searchViewModel),
            block = SafeLaunchCoroutine(
                StartSearchContinuation(
                    frgActivity,
                    searchViewModel,
                    keyword,
                    startPage
                ), ErrorHandler, CompleteHandler, null
            )
        )
    }

    /**
     * A result tap asks MusicViewModel to add the track. The actual follow-up (play or menu) runs
     * later in onMusicNewAddEvent, based on `playMode`.
     */
    override fun onItemClick(
        position: Int,
        clickView: View?,
        data: MusicSearchResult?,
        clickType: Int?
    ) {
        // The analytics event is logged even when data is null. In that case no add coroutine
        // starts, but clickType is still stored.
        val result = data as MusicSearchResult?
        AdRevenueTracker.getInstance(requireContext()).logEvent("搜索页发现新歌点击任一搜索结果", "搜索页发现新歌点击任一搜索结果")
        val viewModel = resultViewModel
        if (result != null) {
            viewModel.viewModelScope.launch(
                ScopeLauncher(CoroutineExceptionHandler, viewModel),
                block = SafeLaunchCoroutine(
                    AddMusicNetCoroutine(
                        viewModel,
                        result,
                        null
                    ), ErrorHandler, CompleteHandler, null
                )
            )
        }
        // Throws if clickType is null. The stored value decides the follow-up in
        // onMusicNewAddEvent once the added track is reported back.
        playMode = clickType!!
        DebugLog.logDebug("SearchActivity musicId", result)
    }

    /**
     * Only the back-to-top button is handled. It hides itself and jumps the result list to the
     * first row.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.to_top -> {
                binding?.toTop?.visibility = View.GONE
                binding?.searchResult?.scrollToPosition(0)
            }
        }
    }

    /**
     * Binds the views by hand. missingId always holds the ID being looked up at that moment, so
     * the exception names the first view that is absent. For example, if search_record is missing,
     * the lookups for empty_part and search_empty succeed, missingId is search_record, and the
     * throw reports that name. The root is cast to LinearLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_search_online, container, false)
        var missingId = R.id.empty_part
        val emptyPart = ViewBindings.findChildViewById<LinearLayout>(view, R.id.empty_part)
        if (emptyPart != null) {
            missingId = R.id.search_empty
            val searchEmpty = ViewBindings.findChildViewById<TextView>(view, R.id.search_empty)
            if (searchEmpty != null) {
                missingId = R.id.search_record
                val searchRecord = ViewBindings.findChildViewById<RecyclerView>(view, R.id.search_record)
                if (searchRecord != null) {
                    missingId = R.id.search_record_part
                    val searchRecordPart = ViewBindings.findChildViewById<LinearLayout>(view, R.id.search_record_part)
                    if (searchRecordPart != null) {
                        missingId = R.id.search_result
                        val searchResult = ViewBindings.findChildViewById<RecyclerView>(view, R.id.search_result)
                        if (searchResult != null) {
                            missingId = R.id.to_top
                            val toTop = ViewBindings.findChildViewById<ImageView>(view, R.id.to_top)
                            if (toTop != null) {
                                val root = view as LinearLayout
                                binding = SearchResultBinding(
                                    root,
                                    emptyPart,
                                    searchEmpty,
                                    searchRecord,
                                    searchRecordPart,
                                    searchResult,
                                    toTop
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Unregistering here stops EventBus from calling the handlers below after the view, and with
     * it binding's views, has been torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(event: MusicInsertedEvent) {
        // Only a non-null inserted track is handled.
        DebugLog.logDebug("SearchActivity onMusicFromNetSavedEvent", event.music)
        val music = event.music ?: return
        // A playMode of 0 opens PlayingActivity with the new track's id under MUSIC_ID. A playMode
        // of 1 opens a bottom sheet offering three actions.
        when (playMode) {
            0 -> {
                ActivityNavigator.launchActivity(
                    requireActivity(),
                    PlayingActivity::class.java,
                    false,
                    "MUSIC_ID", music.id
                )
            }
            1 -> {
                val selectCallback: SelectionCallback = object : SelectionCallback {
                    override fun onSelected(vararg args: Any?) {
                        // The first argument is compared with the menu row IDs. Any other value is
                        // ignored, so the callback does nothing for it.
                        when (args[0]) {
                            R.id.playlist_item_play_next -> {
                                searchViewModel.musicToPlayNext(
                                    requireActivity(),
                                    Arrays.asList(music.id)
                                )
                            }
                            R.id.playlist_item_add_play_list -> {
                                searchViewModel.musicToPlayQueue(
                                    requireActivity(),
                                    Arrays.asList(music.id)
                                )
                            }
                            R.id.playlist_item_add_playlist -> {
                                val activity = requireActivity()
                                val musicIds = Arrays.asList(music.id)
                                // PlaylistSelectActivity receives a one-element id array and
                                // IS_NEED_DELETE_WHEN_CANCEL set to true.
                                ActivityNavigator.launchActivity(
                                    activity,
                                    PlaylistSelectActivity::class.java,
                                    false,
                                    "IS_NEED_DELETE_WHEN_CANCEL", true,
                                    "MUSIC_ID", musicIds.toLongArray()
                                )
                            }
                        }
                    }
                }
                val frgAct = requireActivity()
                // The sheet is built only while the host activity is alive. Its view IDs are
                // checked the same way as in onCreateView, with missingId naming the first row
                // that cannot be found.
                if (!frgAct.isDestroyed && !frgAct.isFinishing) {
                    val view = frgAct.layoutInflater
                        .inflate(R.layout.dialog_search_result_item_more, null, false)
                    var missingId = R.id.close
                    val close = ViewBindings.findChildViewById<TextView>(view, R.id.close)
                    if (close != null) {
                        missingId = R.id.playlist_item_add_play_list
                        val addPlayList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.playlist_item_add_play_list)
                        if (addPlayList != null) {
                            missingId = R.id.playlist_item_add_playlist
                            val addPlaylist = ViewBindings.findChildViewById<LinearLayout>(view, R.id.playlist_item_add_playlist)
                            if (addPlaylist != null) {
                                missingId = R.id.playlist_item_play_next
                                val playNext = ViewBindings.findChildViewById<LinearLayout>(view, R.id.playlist_item_play_next)
                                if (playNext != null) {
                                    val dialog =
                                        StyledDialog(frgAct, view as LinearLayout, R.style.BottomDialog)
                                    // Each row gets a PlaylistItemClickListener that holds the
                                    // same callback and dialog, so a row tap can reach
                                    // selectCallback with that row.
                                    playNext
                                        .setOnClickListener(
                                            PlaylistItemClickListener(
                                                selectCallback,
                                                dialog,
                                                15
                                            )
                                        )
                                    addPlayList
                                        .setOnClickListener(
                                            PlaylistItemClickListener(
                                                selectCallback,
                                                dialog,
                                                16
                                            )
                                        )
                                    addPlaylist
                                        .setOnClickListener(
                                            PlaylistItemClickListener(
                                                selectCallback,
                                                dialog,
                                                17
                                            )
                                        )
                                    // After the dialog is shown, the return skips the missing-view
                                    // exception below.
                                    DialogUtils.showDialog(
                                        dialog,
                                        18,
                                        close,
                                        true,
                                        true
                                    )
                                    return
                                }
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicSearchEvent(event: MusicSearchEvent) {
        // Skips local events unless their type is DEFAULT_INDEX, so non-local events and local
        // events of type 0 both get through. Blank keywords are ignored. Setting page to 0 makes
        // search clear the previous results.
        if (event.isLocal && event.type != DEFAULT_INDEX) return
        if (event.keyword.isNullOrBlank()) return
        page = 0
        search(event.keyword)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(event: NextMusicChangedEvent) {
        // Redraws every result row so rows that depend on the next track are refreshed.
        binding?.searchResult?.adapter?.notifyDataSetChanged()
    }

    /**
     * Releases the shared loading dialog before the fragment stops. A showing dialog is dismissed,
     * with any exception logged rather than rethrown. A dialog that is not showing is just
     * dropped. Once the activity is finishing or destroyed, dismiss is tried unconditionally. In
     * every branch the shared field ends up null, so the next search creates a new dialog.
     */
    override fun onStop() {
        val frgActivity = requireActivity()
        if (!frgActivity.isDestroyed && !frgActivity.isFinishing) {
            if (DialogHelper.pendingDialog != null) {
                if (DialogHelper.pendingDialog?.isShowing == true) {
                    try {
                        DialogHelper.pendingDialog?.dismiss()
                    } catch (e: Exception) {
                        DebugLog.logInfo(e.message)
                    }
                    DialogHelper.pendingDialog = null
                } else {
                    DialogHelper.pendingDialog = null
                }
            }
        } else {
            try {
                DialogHelper.pendingDialog?.dismiss()
            } catch (e: Exception) {
                DebugLog.logInfo(e.message)
            }
            DialogHelper.pendingDialog = null
        }
        super.onStop()
    }

    companion object {
        /**
         * The event type that a local MusicSearchEvent must carry for this fragment to run its
         * search.
         */
        const val DEFAULT_INDEX = 0
    }
}
