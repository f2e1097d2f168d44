package app.album

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.datastore.PlayConfig
import app.dialog.DialogHelper
import app.event.MusicSearchEvent
import app.event.NextMusicChangedEvent
import app.media.DimenUtils
import app.util.ActivityNavigator
import app.music.repository.RepositoryProvider
import app.adapter.OnItemClickListener
import app.adapter.SearchResultAdapter
import app.ui.binding.SearchLocalBinding
import app.viewmodel.AlbumColorItem
import app.viewmodel.SearchLocalViewModel
import analytics.AdRevenueTracker
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlayingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.decoration.ColorDividerDecoration

/**
 * Shows local search results for one tab, chosen by searchType: 0 songs, 1 albums, 2 artists. The
 * tab is fixed when the fragment is created, kept in its arguments, and read again on every click.
 */
class SearchLocalNormalFragment : LazyFragment(), OnItemClickListener<Any?> {
    /**
     * Nullable because it exists only once onCreateView has inflated the layout; every use goes
     * through safe calls, so a call made before then changes nothing.
     */
    private var binding: SearchLocalBinding? = null
    /**
     * Assigned only in loadData, so the click handler and both event handlers expect loadData to
     * have run first.
     */
    lateinit var searchLocalAdapter: SearchResultAdapter
    /**
     * Set by newInstance and then read again from the arguments in onCreateView, so both paths end
     * with the same value.
     */
    var searchType = tabDefault
    var searchContent = ""

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling its siblings; onDestroy
     * cancels it, and that ends everything started in scope.
     */
    private val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)
    val viewModel: SearchLocalViewModel by viewModels()

    /**
     * Registers for events, sets up the list, then wires one LiveData to one observer for the
     * fixed tab and asks the view model to load it with the current searchContent.
     */
    override fun loadData() {
        // EventBus throws if an already registered subscriber registers again, so the check makes
        // repeated loadData calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding?.searchResult?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        searchLocalAdapter = SearchResultAdapter()
        binding?.searchResult?.adapter = searchLocalAdapter
        binding?.searchResult?.addItemDecoration(
            ColorDividerDecoration(
                DimenUtils.getDimenOffset(R.dimen.dp_49), 0, DimenUtils.getDimenOffset(
                    R.dimen.dp_1
                ), Color.parseColor("#E7E7E7")
            )
        )

        // Each branch sets the empty-state text, observes its own result stream for the life of
        // the view, and only then starts the load. A searchType other than 0, 1 or 2 gets no
        // observer and no load.
        if (searchType == tabDefault) {
            binding?.searchEmpty?.setText(R.string.str_no_result_song)
            viewModel.musicResults.observe(
                viewLifecycleOwner,
                SearchLocalObserver(this, tabDefault)
            )
            viewModel.loadData(tabDefault, searchContent)
        } else if (searchType == 1) {
            binding?.searchEmpty?.setText(R.string.str_no_result_album)
            viewModel.albumResults.observe(
                viewLifecycleOwner,
                SearchLocalObserver(this, 1)
            )
            viewModel.loadData(1, searchContent)
        } else if (searchType == 2) {
            binding?.searchEmpty?.setText(R.string.str_no_result_artist)
            viewModel.playlistResults.observe(
                viewLifecycleOwner,
                SearchLocalObserver(this, 2)
            )
            viewModel.loadData(2, searchContent)
        }
        // Set after the branches, so every tab sends its clicks to onItemClick.
        searchLocalAdapter.listener = this
    }

    /**
     * Returns isEmpty unchanged, so a caller can toggle the views and branch on the result in one
     * expression. For example, true shows emptyPart, hides the list and returns true.
     */
    fun setEmptyState(isEmpty: Boolean): Boolean {
        if (isEmpty) {
            binding?.emptyPart?.visibility = View.VISIBLE
            binding?.searchResult?.visibility = View.GONE
            return true
        }

        binding?.emptyPart?.visibility = View.GONE
        binding?.searchResult?.visibility = View.VISIBLE
        return false
    }

    override fun onItemClick(position: Int, view: View?, data: Any?, type: Int?) {
        // A null item ends the click with no action.
        val listData: AlbumColorItem = data as AlbumColorItem? ?: return
        // Type 0 opens the result and type 1 opens the menu; any other type is ignored.
        if (type == 0) {
            if (searchType == tabDefault) {
                AdRevenueTracker.getInstance(requireActivity())
                    .logEvent("本地搜索页歌曲tab点击任一搜索结果", "本地搜索页歌曲tab点击任一搜索结果")
                // The play queue is the adapter's whole current list in display order, with 0 for
                // any item without music. For example, results with ids 5, 9 and 12 and a click on
                // 9 send MUSIC_ID 9 and NORMAL_VALUE [5, 9, 12].
                val musicIds =
                    searchLocalAdapter.items.map { (it as AlbumColorItem).music?.id ?: 0L }
                PlayConfig.updatePlayQueueInfo(8)
                val musicId = listData!!.music!!.id
                ActivityNavigator.launchActivity(
                    requireActivity(),
                    PlayingActivity::class.java,
                    false,
                    "MUSIC_ID",
                    musicId,
                    "NORMAL_VALUE",
                    musicIds.toLongArray()
                )

            } else if (searchType == 1) {
                AdRevenueTracker.getInstance(requireActivity())
                    .logEvent("本地搜索页专辑tab点击任一搜索结果", "本地搜索页专辑tab点击任一搜索结果")
                // A missing album uri is passed as an empty string. The template turns a null name
                // into the text "null".
                val albumBg: String = listData.albumUri ?: ""
                val albumName = "${listData.name}"
                ActivityNavigator.launchActivity(
                    requireActivity(),
                    GroupDetailNormalActivity::class.java,
                    false,
                    "type",
                    1,
                    "GROUP_NAME",
                    albumName,
                    "MUSIC_BG",
                    albumBg
                )
            } else {
                AdRevenueTracker.getInstance(requireActivity())
                    .logEvent("本地搜索页艺人tab点击任一搜索结果", "本地搜索页艺人tab点击任一搜索结果")
                val albumBg: String = listData.albumUri ?: ""
                val albumName = "${listData.name}"
                ActivityNavigator.launchActivity(
                    requireActivity(),
                    GroupDetailNormalActivity::class.java,
                    false,
                    "type",
                    2,
                    "GROUP_NAME",
                    albumName,
                    "MUSIC_BG",
                    albumBg
                )
            }
        } else if (type == 1) {
            // The last argument is false only on the song tab and true for album and artist
            // results.
            DialogHelper.INSTANCE.showFolderMenu(
                requireActivity(),
                SearchLocalClickListener(this, listData),
                searchType != tabDefault
            )
        }
    }

    // Ids of the songs behind a result: the song itself, or the tracks of the album or artist.
    suspend fun getMusicIds(a: AlbumColorItem?): List<Long>? {
        // A null item, or an item with a null or empty name, yields null instead of an empty list.
        if (a == null) {
            return null
        }
        if (a.name == null || a.name.isEmpty()) {
            return null
        }
        val name = a.name.toString()
        if (searchType == tabDefault) {
            // On the song tab the result is just the item's own song id.
            return listOf(a.music!!.id)
        } else if (searchType == 1) {
            // The album's tracks are looked up by name; a null answer from the repository is
            // passed on as null.
            val v = RepositoryProvider.getMusicListRepository().getAlbumMusic(name)
            if (v == null) return null
            return v.map { it.id }
        } else if (searchType == 2) {
            val aritst = RepositoryProvider.getMusicListRepository().getArtistMusic(name)
            if (aritst == null) return null
            return aritst.map { it.id }
        }
        // Any tab other than 0, 1 or 2 has no songs to report.
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A fragment the system recreates gets only its arguments back.
        arguments?.let {
            // Each key falls back to the current field value when it is absent from the arguments.
            searchType = it.getInt("searchType", searchType)
            searchContent = it.getString("searchContent") ?: searchContent
        }
        binding = SearchLocalBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Unregistering with the view stops events from reaching an adapter whose view is gone;
     * loadData registers again for a new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no coroutine in scope outlives the fragment.
        job.cancel()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicSearchEvent(event: MusicSearchEvent) {
        // The old rows are cleared at once, and the new results reach the list through the
        // observer set up in loadData.
        searchLocalAdapter.clear()
        viewModel.updateSearch(event.keyword, -1)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(event: NextMusicChangedEvent) {
        // Only the song tab repaints on this event, redrawing every row.
        if (searchType == tabDefault) {
            searchLocalAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val tabDefault = 0
        /**
         * Holds the same value as tabDefault, so callers can use either name.
         */
        const val TAB_DEFAULT = tabDefault

        @JvmStatic
        fun newInstance(type: Int, searchContent: String): SearchLocalNormalFragment {
            val fragment = SearchLocalNormalFragment()
            fragment.searchType = type
            fragment.searchContent = searchContent
            fragment.arguments = Bundle().apply {
                putInt("searchType", type)
                putString("searchContent", searchContent)
            }
            return fragment
        }
    }
}
