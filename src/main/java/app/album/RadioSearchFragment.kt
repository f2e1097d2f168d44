/*
 * Runs the radio search screen: a list of past searches, a paged list of results, and a shared
 * loading dialog shown while a search runs. loadData connects both lists and the view model's
 * LiveData, then registers for EventBus events. search() saves the keyword to the history, clears
 * the results when starting from the first page, and launches a search coroutine for the current
 * page. Scrolling to the end moves to the next page and searches again. Search events start a new
 * query from the first page, and row clicks either queue a station or toggle its favorite state.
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
import com.music.player.mvvm.model.db.entity.RadioItem
import com.music.player.mvvm.model.db.entity.RadioSearchRecord
import com.music.player.mvvm.ui.adapter.RadioSearchRecordAdapter
import com.music.player.mvvm.ui.service.AudioPlayerService
import app.adapter.OnItemClickListener
import app.playing.LoadStateAdapter
import app.dialog.DialogHelper
import app.dialog.AdStateResetListener
import app.media.DebugLog
import app.media.DimenUtils
import app.media.RecordState
import app.datastore.PlayConfig
import ui.scroll.EndlessScrollListener
import app.ui.binding.LoadingDialogBinding
import app.ui.binding.RadioSearchBinding
import app.ui.callbacks.ObserverDispatcher
import app.decoration.ColorDividerDecoration
import app.viewmodel.RadioFavoriteViewModel
import app.viewmodel.RadioPlayQueueViewModel
import app.viewmodel.RadioSearchCoroutine
import app.viewmodel.RadioSearchRecordInsertCoroutine
import app.viewmodel.RadioSearchViewModel
import app.viewmodel.UpdateRadioFavoriteCoroutine
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import analytics.AdRevenueTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.MusicFavoriteEvent
import app.event.MusicSearchEvent
import app.event.NextMusicChangedEvent
import app.event.PlayQueueChangedEvent2
import app.event.RadioSearchRecordClickEvent

/**
 * Receives result-row clicks through OnItemClickListener and back-to-top button clicks through
 * View.OnClickListener.
 */
class RadioSearchFragment : LazyFragment(), OnItemClickListener<Any?>, View.OnClickListener {

    /**
     * Last non-blank keyword passed to search(). onLoadMore reuses it to fetch further pages, and
     * ignores the scroll while it is still empty.
     */
    private var keyword: String = ""

    /**
     * Assigned only in onCreateView, and only once every required child view is found. Every later
     * access uses safe calls.
     */
    var binding: RadioSearchBinding? = null
    /**
     * Taken from AudioPlayerService in loadData. While it is null, play requests from result
     * clicks are skipped.
     */
    private var playerController: RadioPlayQueueViewModel? = null
    private var favoriteHandler: RadioFavoriteViewModel? = null

    lateinit var adapter: LoadStateAdapter
    /**
     * Zero-based page for the next search. onMusicSearchEvent resets it to INITIAL_PAGE and
     * onLoadMore increments it, but a direct call to search() keeps whatever value it has.
     */
    var page = INITIAL_PAGE

    private val viewModel: RadioSearchViewModel by viewModels()

    companion object {

        const val INITIAL_PAGE = 0
    }

    /**
     * The isRegistered check lets this run more than once without registering twice; EventBus
     * throws on a duplicate register. The matching unregister happens in onDestroyView.
     */
    override fun loadData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        playerController = AudioPlayerService.radioQueueViewModel
        favoriteHandler = AudioPlayerService.radioFavoriteViewModel

        binding?.toTop?.setOnClickListener(this)
        val lm = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding?.searchResult?.layoutManager = lm
        adapter = LoadStateAdapter()
        binding?.searchResult?.adapter = adapter
        // The result list's divider uses dp_49 and dp_1 offsets in a light gray, while the history
        // list below uses a zero first offset.
        binding?.searchResult?.addItemDecoration(
                ColorDividerDecoration(
                        DimenUtils.getDimenOffset(R.dimen.dp_49),
                        0,
                        DimenUtils.getDimenOffset(R.dimen.dp_1),
                        Color.parseColor("#E7E7E7")
                )
        )


        viewModel.radioItems.observe(viewLifecycleOwner, ObserverDispatcher(this))
        // Routes result-row clicks to onItemClick.
        adapter.listener = this

        binding?.searchRecord?.addItemDecoration(
                ColorDividerDecoration(
                        (0),
                        0,
                        DimenUtils.getDimenOffset(R.dimen.dp_1),
                        Color.parseColor("#E7E7E7")
                )
        )
        binding?.searchRecord?.layoutManager = LinearLayoutManager(context)
        val searchRecordAdapter = RadioSearchRecordAdapter()
        // Tapping a history entry logs an analytics event, updates that record in the view model,
        // and posts its name as a RadioSearchRecordClickEvent. This handler starts no search
        // itself.
        searchRecordAdapter.setOnItemClickListener { adapter, _, position ->
            AdRevenueTracker.getInstance(requireContext())
                .logEvent("搜索页电台搜索点击任一搜索历史","搜索页电台搜索点击任一搜索历史")

            val item = adapter.getItem(position) as RadioSearchRecord

            viewModel.updateSearchRecord(item)
            EventBus.getDefault().post(RadioSearchRecordClickEvent(item.name))

        }
        binding?.searchRecord?.adapter = searchRecordAdapter
        viewModel.recentSearches.observe(viewLifecycleOwner,  ObserverDispatcher(searchRecordAdapter))

        binding?.searchResult?.addOnScrollListener(object : EndlessScrollListener() {

            override fun onLoadMore() {
                DebugLog.logDebug("search loading key", keyword)
                // Copying totalCount into loadedCount makes the next call return at this guard
                // until the counts change again. Example: loaded 20, total 40 becomes loaded 40,
                // page goes from 0 to 1, and one search runs even if the scroll fires twice.
                if (adapter.loadedCount == adapter.totalCount || keyword.isNullOrEmpty()) return
                adapter.loadedCount = adapter.totalCount
                adapter.notifyDataSetChanged()
                page++
                search(keyword)
            }

            override fun onFirstItemThreshold(isFirstItem: Boolean) {
                // The back-to-top button is shown or hidden according to the flag the scroll
                // listener passes in.
                binding?.toTop?.visibility = if (isFirstItem) View.VISIBLE else View.GONE
            }
        })
    }
    /**
     * Blank or null keywords return before any history, dialog or network work happens.
     */
    fun search(keyword: String?) {
        if (keyword.isNullOrBlank()) {
            return
        }

        // Matching is by exact name against the history already loaded. If recentSearches has no
        // value yet, the keyword takes the insert branch.
        val existingRecord = viewModel.recentSearches.value?.find { it.name == keyword }
        if (existingRecord != null) {
            viewModel.updateSearchRecord(existingRecord)
        } else {
            viewModel.viewModelScope.launch(
                ScopeLauncher(CoroutineExceptionHandler, viewModel),
                block = SafeLaunchCoroutine(
                    block = { RadioSearchRecordInsertCoroutine(keyword, viewModel)() },
                    onError = ErrorHandler,
                    onComplete = CompleteHandler
                )
            )
        }

        binding?.emptyPart?.visibility = View.GONE
        // The cast cannot fail, because the blank check above has already excluded null.
        this.keyword = keyword as String
        binding?.searchRecordPart?.visibility = View.GONE
        // The page number is snapshotted here and passed to the coroutine below. On page 0 the old
        // results are cleared first; postValue delivers the empty list on the main thread later.
        var currentPage = page
        if (currentPage == INITIAL_PAGE) {
            viewModel.radioItems.postValue(ArrayList())
        }

         // The dialog is only built and shown while the activity is neither destroyed nor
         // finishing, but the search itself is launched either way.
         val activity = requireActivity()
            if (!activity.isDestroyed  && !activity.isFinishing) {
                // A single loading dialog is shared through DialogHelper and built only when none
                // is pending. Its dismiss listener resets that shared state.
                if (DialogHelper.pendingDialog == null) {
                    val binding = LoadingDialogBinding.inflate(activity.layoutInflater)
                    DialogHelper.pendingDialog =
                        Dialog(activity, R.style.video_loading_dialog_style)
                            .apply {
                                setContentView(binding.root)
                            }
                }
                // Each call shows the shared dialog and replaces its dismiss listener, even when
                // the dialog was built by an earlier search.
                DialogHelper.pendingDialog?.show()
                DialogHelper.pendingDialog?.setOnDismissListener(
                    AdStateResetListener.CLEAR_DIALOG
                )
            }
        
        // Runs in the view model's scope, so the request continues if this view is destroyed.
        // Failures go to ErrorHandler rather than the caller.
        viewModel.viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler, viewModel),
            block = SafeLaunchCoroutine(
                block = RadioSearchCoroutine(activity,viewModel, keyword, currentPage),
                onError = ErrorHandler,
                onComplete = CompleteHandler

            )
        )

    }

    /**
     * Rows without an item or an action are ignored. The cast throws if the item is not a
     * RadioItem.
     */
    override fun onItemClick(adapterPosition: Int, view: View?, item: Any?, action: Int?) {
        if (item == null || action == null) return
        item as RadioItem

        when {

            // Action 1 is the favorite toggle; every other action value means play.
            action != 1 -> { //play
                AdRevenueTracker.getInstance(activity)
                    .logEvent("搜索页电台搜索点击任一搜索结果","搜索页电台搜索点击任一搜索结果")

                // While radio mode is on and a recording is in progress, the click posts
                // PlayQueueChangedEvent2(null, 1) and returns without queueing the station.
                if (PlayConfig.isRadioMode) {
                    if (RecordState.isRecording) {
                        EventBus.getDefault().post(PlayQueueChangedEvent2(null, 1))
                        return
                    }
                }
                playerController?.addPlayQueue(
                    activity, item,
                    null, OpenRadioAction(this)
                )
            }
            else -> {//收藏
                // isLike selects the branch: an unliked station is added to favorites and a liked
                // one is removed, each after its own analytics event.
                if (!item.isLike) {


                    AdRevenueTracker.getInstance(requireContext())
                        .logEvent("搜索页电台搜索收藏任一搜索结果","搜索页电台搜索收藏任一搜索结果")

                    favoriteHandler?.addRadioFavorite(activity, item)
                } else {


                    AdRevenueTracker.getInstance(requireContext())
                        .logEvent("搜索页电台搜索取消收藏任一搜索结果","搜索页电台搜索取消收藏任一搜索结果")

                    favoriteHandler?.removeRadioFavorite(activity, item)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Hides the button immediately and jumps the result list back to its first row.
            R.id.to_top -> {
                binding?.toTop?.visibility = View.GONE
                binding?.searchResult?.scrollToPosition(0)
            }

            else -> {/*no-op*/
            }
        }
    }

    /**
     * Builds the binding by hand, checking the views in a fixed order: empty_part, search_empty,
     * search_record, search_record_part, search_result, to_top. missingId always holds the id
     * being checked, so the exception names the first absent view. The root must be a
     * LinearLayout, or the cast throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_radio_search, container, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.empty_part
        val emptyPart = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.empty_part)
        if (emptyPart != null) {
            missingId = R.id.search_empty
            val searchEmpty = ViewBindings.findChildViewById<TextView>(rootView, R.id.search_empty)
            if (searchEmpty != null) {
                missingId = R.id.search_record
                val searchRecord = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.search_record)
                if (searchRecord != null) {
                    missingId = R.id.search_record_part
                    val searchRecordPart =
                        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.search_record_part)
                    if (searchRecordPart != null) {
                        missingId = R.id.search_result
                        val searchResult = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.search_result)
                        if (searchResult != null) {
                            missingId = R.id.to_top
                            val toTop = ViewBindings.findChildViewById<ImageView>(rootView, R.id.to_top)
                            if (toTop != null) {
                                val rootLayout = rootView as LinearLayout
                                binding = RadioSearchBinding(
                                    rootLayout,
                                    emptyPart,
                                    searchEmpty,
                                    searchRecord,
                                    searchRecordPart,
                                    searchResult,
                                    toTop
                                )
                                return rootLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    /**
     * Unregistering here, paired with the registration in loadData, stops events from reaching the
     * view while it is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The event's contents are not read. Any favorite change reruns UpdateRadioFavoriteCoroutine
     * against the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteEvent(event: MusicFavoriteEvent) {
        viewModel.viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler, viewModel),
            block = SafeLaunchCoroutine(
                block = UpdateRadioFavoriteCoroutine(viewModel),
                onError = ErrorHandler,
                onComplete = CompleteHandler

            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicSearchEvent(event: MusicSearchEvent) {
        // Local searches leave the current results untouched.
        if (event.isLocal) return
        if (event.keyword.isNullOrBlank()) return
        // Resetting the page before searching makes search() clear the old results and request
        // page 0.
        page = INITIAL_PAGE
        search(event.keyword)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(event: NextMusicChangedEvent) {
        // Redraws every result row so their displayed state matches the newly changed track.
        binding?.searchResult?.adapter?.notifyDataSetChanged()
    }

    /**
     * Dismisses the shared dialog only if it is showing and the activity still exists, and logs
     * any dismiss failure. pendingDialog is cleared in every case, so the next search builds a
     * fresh dialog for the current activity.
     */
    override fun onStop() {
        val activity = requireActivity()
        if (!activity.isDestroyed) {
            DialogHelper.pendingDialog
                ?.takeIf { it.isShowing }
                ?.let {
                    try {
                        it.dismiss()
                    } catch (e: Exception) {
                        DebugLog.logInfo(e.message)
                    }
                }
        }

        DialogHelper.pendingDialog = null
        super.onStop()
    }
}
