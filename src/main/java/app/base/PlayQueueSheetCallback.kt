/*
 * Listens to the play-queue bottom sheet: the first time it is expanded or dragged, it wires the
 * queue list's adapter listeners, observes a shared queue view model, loads its data and shows the
 * title bar and list. When the sheet collapses, it calls the activity's clearPlayQueue and hides
 * them again. During every slide it toggles the queue_up view and moves the media-play area's top
 * margin so it follows the sheet's top edge. The activity's isQueueVisible flag is the shared
 * state that makes the setup run only once. peekHeights is a mutable Ref, so each slide reads the
 * caller's current value.
 */
package app.base

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PlayQueueAdapter
import app.viewmodel.PlayQueueViewModel
import app.viewmodel.ViewModelHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.ui.activity.GroupDetailNormalActivity
import kotlin.jvm.internal.Ref
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class PlayQueueSheetCallback : BottomSheetBehavior.BottomSheetCallback {
    private val activity: GroupDetailNormalActivity
    /**
     * Fixed pixel offset added to the margin computed in onSlide.
     */
    private val topOffset: Float
    /**
     * Kept as a Ref rather than an Int so that changes made by its holder after construction are
     * seen on each slide.
     */
    private val peekHeights: Ref.IntRef
    constructor(
        activity: GroupDetailNormalActivity,
        topOffset: Float,
        peekHeights: Ref.IntRef
    ) {
        this.activity = activity
        this.topOffset = topOffset
        this.peekHeights = peekHeights
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_DRAGGING -> {
                // Without this guard every drag would register another QueueObserver on
                // queueLiveData, and each queue update would reach the adapter once per
                // registration.
                if (!activity.isQueueVisible) {
                    activity.isQueueVisible = true
                    val recyclerView = activity.findViewById<RecyclerView>(R.id.play_queue)
                    val adapter = recyclerView.adapter as PlayQueueAdapter
                    adapter.longClickListener = GroupQueueMoveListener(activity)
                    adapter.listener = GroupItemClickListener(activity, adapter)
                    // The view model is created lazily and kept in ViewModelHolder, so later
                    // sheets reuse the same instance.
                    if (ViewModelHolder.playQueueViewModel == null) {
                        ViewModelHolder.playQueueViewModel = PlayQueueViewModel()
                    }
                    val viewModel = ViewModelHolder.playQueueViewModel!!
                    // The activity is the lifecycle owner, so LiveData drops this observer when
                    // the activity is destroyed.
                    viewModel.queueLiveData.observe(
                        activity,
                        QueueObserver(activity, viewModel, adapter)
                    )
                    activity.findViewById<View>(R.id.queue_down).visibility = View.VISIBLE
                    activity.findViewById<ImageView>(R.id.add_to_playlist).setOnClickListener(
                        AddQueueToPlaylistClickListener2(activity, adapter)
                    )
                    activity.findViewById<ImageView>(R.id.clear_all).setOnClickListener(
                        ClearQueueClickListener2(activity)
                    )
                    viewModel.loadData(null)
                }
                // Only bottom_title is checked, but both views are switched together, so the check
                // stands for both and skips redundant visibility writes on repeated drag events.
                if (activity.findViewById<RelativeLayout>(R.id.bottom_title)
                        .visibility != View.VISIBLE
                ) {
                    activity.findViewById<RelativeLayout>(R.id.bottom_title).visibility =
                        View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.play_queue).visibility = View.VISIBLE
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                // The queue is cleared on every collapse, while the setup above stays guarded by
                // isQueueVisible.
                activity.clearPlayQueue()
                if (activity.findViewById<RelativeLayout>(R.id.bottom_title)
                        .visibility != View.GONE
                ) {
                    activity.findViewById<RelativeLayout>(R.id.bottom_title).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.play_queue).visibility = View.GONE
                }
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val playPart = activity.findViewById<View>(R.id.mediaplay_part)
        val layoutParams = playPart.layoutParams as ViewGroup.MarginLayoutParams
        // In BottomSheetBehavior an offset of 0 is the collapsed position, so queue_up shows only
        // while the sheet rests exactly collapsed and is hidden as soon as it moves.
        if (slideOffset == 0f) {
            if (activity.findViewById<View>(R.id.queue_up).visibility == View.INVISIBLE) {
                activity.findViewById<View>(R.id.queue_up).visibility = View.VISIBLE
            }
        } else {
            if (activity.findViewById<View>(R.id.queue_up).visibility == View.VISIBLE) {
                activity.findViewById<View>(R.id.queue_up).visibility = View.INVISIBLE
            }
        }
            // Trace with topOffset 40, peek 300 and sheet top 340: the margin is 0. When the sheet
            // rises to top 240, the margin becomes 100, so the play area moves down as far as the
            // sheet goes up. toInt truncates toward zero.
            val top: Int =
                (topOffset + peekHeights.element - bottomSheet.top).toInt()
            layoutParams.topMargin = top
        // Setting the params back triggers a new layout pass, so the new margin takes effect.
        activity.findViewById<View>(R.id.mediaplay_part).layoutParams = layoutParams
        val peekDiff = bottomSheet.height - bottomSheet.top - peekHeights.element
    }

}
