/*
 * Keeps the popular-songs screen's play-queue bottom sheet in step with its header, tabs and
 * pager. Expanding refreshes the queue adapter first. If nothing is playing it posts a
 * queue-changed event; otherwise it logs an event and calls onExpand. Collapsing releases the
 * adapter and hides the tabs, pager and overlay, and slide updates move the sheet container.
 */
package app.ui.callbacks

import analytics.AdRevenueTracker
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.mvvm.ui.activity.PopularSongActivity
import com.music.player.mvvm.ui.adapter.ViewPagerPlayQueueAdapter
import com.music.player.mvvm.ui.service.AudioPlayerService
import app.event.PlayQueueChangedEvent
import org.greenrobot.eventbus.EventBus

class PopularSheetCallback(
    val activity: PopularSongActivity,
    val onExpand: () -> Unit,
    val peekHeight: Int,
    val offsetBase: Float
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                // Unlike the main-screen sheet, the adapter is refreshed before the current track
                // is checked, even when nothing is playing.
                val adapter = activity.binding.pager.adapter as ViewPagerPlayQueueAdapter
                adapter.onQueueStateChanged(null)
                val isEmpty = AudioPlayerService.currentMusic == null
                if (isEmpty) {
                    EventBus.getDefault().post(PlayQueueChangedEvent())
                } else {
                    AdRevenueTracker.getInstance(activity)
                        .logEvent("底部播放器展开当前播放列表", "底部播放器展开当前播放列表")
                    onExpand()
                }
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                val adapter = activity.binding.pager.adapter as ViewPagerPlayQueueAdapter
                adapter.removeObservers()
                // The three views are hidden together, so checking the tabs alone tells whether
                // they are already gone.
                if (activity.binding.tabs.visibility != View.GONE) {
                    activity.binding.tabs.visibility = View.GONE
                    activity.binding.pager.visibility = View.GONE
                    activity.binding.overlay.visibility = View.GONE
                }
                activity.binding.backImage.visibility = View.GONE
            }

            BottomSheetBehavior.STATE_DRAGGING -> {
                // Dragging calls onExpand even when no track is loaded.
                onExpand()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val layoutParams =
            activity.binding.headerBinding.sheetContainer.layoutParams as ViewGroup.MarginLayoutParams

        // An offset of exactly 0 marks the collapsed peek position, so the divider returns and the
        // header container is pinned at peekHeight.
        if (slideOffset == 0f) {
            if (activity.binding.divider.visibility == View.INVISIBLE) {
                activity.binding.divider.visibility = View.VISIBLE
            }
            activity.binding.headerContainer.top = peekHeight
        } else {
            // Because the divider turns invisible here, the event is logged once per drag away
            // from collapsed.
            if (activity.binding.divider.visibility == View.VISIBLE) {
                AdRevenueTracker.getInstance(activity)
                    .logEvent("底部播放器滑动展开当前播放列表", "底部播放器滑动展开当前播放列表")
                activity.binding.divider.visibility = View.INVISIBLE
            }
        }

        // With offsetBase 0, peekHeight 120 and the sheet top at 300, the margin is 0 + 120 - 300
        // = -180.
        layoutParams.topMargin = (offsetBase + peekHeight - bottomSheet.top).toInt()
        activity.binding.headerBinding.sheetContainer.layoutParams = layoutParams
        bottomSheet.height
        bottomSheet.top
    }
}
