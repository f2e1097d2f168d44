/*
 * Drives a two-page list: page 0 shows the radio queue and page 1 the play queue, each as a nested
 * RecyclerView with drag-and-swipe support. Binding a page builds a fresh PlayingListAdapter,
 * stores it in a field, attaches listeners and subscribes it to that queue's LiveData on the
 * activity lifecycle. Queue contents flow from the view models into those observers. Reordered
 * items flow back through removeObservers, which writes each active adapter's items to its view
 * model. onQueueStateChanged asks the view models to reload, which in turn refreshes the observed
 * lists.
 */
package app.playing

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.media.DimenUtils
import app.ui.binding.RecyclerTextBinding
import app.viewmodel.PlayQueueViewModel
import app.viewmodel.RadioPlayQueueViewModel
import com.music.player.mvvm.ui.service.AudioPlayerService
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import ui.DragAndSwipeCallback
import app.decoration.ColorDividerDecoration

class PlayQueueController(
        val activity: FragmentActivity
) : BaseListAdapter<String>() {

    /**
     * These flags decide which adapter's order removeObservers saves: playerListActive for the
     * radio queue and playlistActive for the play queue.
     */
    var playerListActive = false
    var playlistActive = false
    var playerAdapter: PlayingListAdapter? = null
    var playlistAdapter: PlayingListAdapter? = null
    private var radioQueueObserver: PlayingListObserver? = null
    private var playQueueObserver: PlayingListObserver? = null
    /**
     * There is one slot per page index, so a rebind can detach the helper from the previous bind
     * before attaching a new one.
     */
    private val touchHelpers = arrayOfNulls<ItemTouchHelper>(2)
    /**
     * The view model is scoped to the activity, so this is the same instance that any other
     * component gets from that activity's ViewModelProvider.
     */
    val viewModel =
            ViewModelProvider(activity).get(PlayQueueViewModel::class.java)

    /**
     * Saves each active page's current item order, as left by drag and drop, to its view model. A
     * page whose adapter was never bound is skipped by the null check.
     */
    fun removeObservers() {
        if (playlistActive) {
            playlistAdapter?.let {
                viewModel.updateOrder(it.items)
            }
        }
        if (playerListActive) {
            playerAdapter?.let {
                AudioPlayerService.radioQueueViewModel.updateOrder(it.items)
            }
        }
    }

    // null reloads both queues, 0 only the radio queue, anything else only the play queue
    fun onQueueStateChanged(integer: Int?) {
        if (integer == null) {
            AudioPlayerService.radioQueueViewModel.loadRadioPlayQueue(null)

            viewModel.loadPlayQueue(null)
        } else if (integer == 0) {
            AudioPlayerService.radioQueueViewModel.loadRadioPlayQueue(null)
        } else {
            viewModel.loadPlayQueue(null)
        }
    }

    /**
     * Each position is its own view type, so the two pages never share or swap view holders.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(
            holder: BindingViewHolder,
            position: Int
    ) {
        // Only positions 0 and 1 exist, matching getItemCount and the two touchHelpers slots.
        if (position < 2) {
            (holder.binding as RecyclerTextBinding).let {
                it.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                // A new adapter is made on every bind, and the fields below are repointed to it,
                // so removeObservers saves the order of the adapter now on screen.
                val adapter = PlayingListAdapter()
                it.recyclerView.adapter = adapter
                touchHelpers[position]?.attachToRecyclerView(null)
                val touch = ItemTouchHelper(DragAndSwipeCallback(adapter))
                touch.attachToRecyclerView(it.recyclerView)
                touchHelpers[position] = touch
                // Keeps another divider from being stacked each time the same RecyclerView is
                // rebound.
                if (it.recyclerView.itemDecorationCount == 0) {
                    it.recyclerView.addItemDecoration(ColorDividerDecoration(DimenUtils.getDimenOffset(R.dimen.dp_24), 0, DimenUtils.getDimenOffset(R.dimen.dp_1), Color.parseColor("#E7E7E7")))
                }
                if (position == 0) {
                    val vm: RadioPlayQueueViewModel = AudioPlayerService.radioQueueViewModel
                    playerAdapter = adapter
                    it.recyclerView.adapter = adapter
                    playerAdapter!!.itemMoveListener = PlayingListMoveListener(this, it)
                    playerAdapter!!.itemClickListener = QueueActionHandler(this)

                    // The observer is tied to the activity's lifecycle, not to this holder, so the
                    // one from the previous bind is removed before a new one is registered.
                    radioQueueObserver?.let { old -> vm.radioQueueList.removeObserver(old) }
                    radioQueueObserver = PlayingListObserver(it, this)
                    vm.radioQueueList.observe(activity,
                        radioQueueObserver!!
                    )
                    // The radio page hides the cover image and gives the close icon menu code 2,
                    // while the play-queue page uses codes 0 and 1.
                    it.coverImage.visibility = View.GONE
                    it.closeIcon.setOnClickListener(
                        PlayerMenuClickListener(this, 2)
                    )
                } else if (position == 1) {
                    playlistAdapter = adapter
                    it.recyclerView.adapter = adapter
                    playlistAdapter!!.itemMoveListener = PlayQueueMoveListener(this, it)
                    playlistAdapter!!.itemClickListener = PlayQueueItemClickHandler(this)
                    // As with the radio queue, the earlier observer is removed first, so this
                    // controller keeps a single observer on this LiveData.
                    playQueueObserver?.let { old -> viewModel.playQueueList.removeObserver(old) }
                    playQueueObserver = PlayingListObserver(this, it)
                    viewModel.playQueueList.observe(activity,
                        playQueueObserver!!
                    )
                    it.coverImage.setOnClickListener(
                        PlayerMenuClickListener(this, 0)
                    )
                    it.closeIcon.setOnClickListener(
                        PlayerMenuClickListener(this, 1)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_play_queue, parent, false)
        // Remembers which child was looked up last, for the error message
        var missingId = R.id.addToPlaylist
        val addToPlaylist = ViewBindings.findChildViewById<ImageView>(view, R.id.addToPlaylist)
        if (addToPlaylist != null) {
            missingId = R.id.bottomTitle
            val bottomTitle = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.bottomTitle)
            if (bottomTitle != null) {
                missingId = R.id.clearAll
                val clearAll = ViewBindings.findChildViewById<ImageView>(view, R.id.clearAll)
                if (clearAll != null) {
                    missingId = R.id.queueCurrentPlayCount
                    val queueCount = ViewBindings.findChildViewById<TextView>(view, R.id.queueCurrentPlayCount)
                    if (queueCount != null) {
                        missingId = R.id.rv_play_queue
                        val playQueueList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_play_queue)
                        if (playQueueList != null) {
                            val binding = RecyclerTextBinding(view as LinearLayout, addToPlaylist, bottomTitle, clearAll, queueCount, playQueueList)
                            return BindingViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the last attempted ID
        // into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Fixed at two pages regardless of queue contents.
     */
    override fun getItemCount(): Int {
        return 2
    }

}
