package app.base

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PlayQueueAdapter
import app.viewmodel.ViewModelHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.mvvm.ui.service.AudioPlayerService
import com.music.player.ui.activity.MainActivity
import kotlin.jvm.internal.Ref
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * Bottom-sheet callback of MainActivity's play queue (PlayQueueSetup adds it), the main-screen
 * twin of PlayQueueSheetCallback: the first expand or drag binds the queue list, its listeners and
 * the queue view model; a collapse hands the list to MainActivity.clearPlayQueue.
 */
class QueueSheetCallback(
    private val activity: MainActivity,
    private val topOffset: Float,
    private val peekHeights: Ref.IntRef
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_DRAGGING -> {
                // queueChanged makes the setup run once until the next collapse clears it.
                if (!activity.queueChanged) {
                    activity.queueChanged = true
                    val adapter = activity.findCachedView<RecyclerView>(R.id.play_queue)!!.adapter as PlayQueueAdapter
                    adapter.longClickListener = PlayQueueChangeListener(activity)
                    adapter.listener = MainQueueItemClickListener(activity, adapter)
                    // The sheet shows and reorders the service's own queue (a view model of its own
                    // saved the new order where the playing service never read it).
                    ViewModelHolder.playQueueViewModel = AudioPlayerService.playQueueViewModel
                    val viewModel = ViewModelHolder.playQueueViewModel!!
                    viewModel.queueLiveData.observe(activity, MainQueueObserver<Any>(activity, viewModel, adapter))
                    activity.findCachedView<View>(R.id.queue_down)?.visibility = View.VISIBLE
                    activity.findCachedView<ImageView>(R.id.add_to_playlist)?.setOnClickListener(
                        AddQueueToPlaylistClickListener(activity, adapter)
                    )
                    activity.findCachedView<ImageView>(R.id.clear_all)?.setOnClickListener(
                        ClearQueueClickListener(activity)
                    )
                    viewModel.loadData(null)
                }
                activity.findCachedView<RelativeLayout>(R.id.bottom_title)?.visibility = View.VISIBLE
                activity.findCachedView<RecyclerView>(R.id.play_queue)?.visibility = View.VISIBLE
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                activity.clearPlayQueue()
                activity.findCachedView<RelativeLayout>(R.id.bottom_title)?.visibility = View.GONE
                activity.findCachedView<RecyclerView>(R.id.play_queue)?.visibility = View.GONE
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // The queue_up control is visible only while the sheet rests collapsed.
        activity.findCachedView<View>(R.id.queue_up)?.visibility =
            if (slideOffset == 0f) View.VISIBLE else View.INVISIBLE
    }
}
