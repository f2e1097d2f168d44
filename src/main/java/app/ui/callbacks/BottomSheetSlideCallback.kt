/*
 * Keeps a group detail screen in step with its bottom sheet. While the sheet slides, the mini
 * player follows the sheet's top and a divider is toggled. On state changes, the pager adapter,
 * used as a PlayQueueController, gets onQueueStateChanged on expand and removeObservers on
 * collapse, and the queue views are hidden on collapse.
 */
package app.ui.callbacks

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.mvvm.ui.service.AudioPlayerService
import analytics.AdRevenueTracker
import app.event.PlayQueueChangedEvent
import app.playing.PlayQueueController
import org.greenrobot.eventbus.EventBus

/**
 * `activity` and `onCollapsed` are dereferenced with !!, so the states that reach them need
 * non-null values.
 */
class BottomSheetSlideCallback(
    private val activity: GroupDetailNormalActivity?,
    private val onCollapsed: (() -> Unit)?,
    private val peekHeight: Int,
    private val sheetHeight: Float
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        with(activity!!) {
            binding.run {
                val layoutParams = miniPlayer.root.layoutParams as ViewGroup.MarginLayoutParams
                // A slide offset of 0 is the collapsed rest position. The divider shows there and
                // hides once the sheet moves, so the analytics event is logged once per move away
                // from rest, not on every frame.
                if (slideOffset == 0.0f) {
                    if (divider.visibility == View.INVISIBLE) {
                        divider.visibility = View.VISIBLE
                    }
                    toolbarContainer.top = peekHeight
                } else if (divider.visibility == View.VISIBLE) {
                    AdRevenueTracker.getInstance(activity)
                        .logEvent("底部播放器滑动展开当前播放列表", "底部播放器滑动展开当前播放列表")
                    divider.visibility = View.INVISIBLE
                }
                // keep the mini player following the sheet's top edge
                layoutParams.topMargin =
                    (sheetHeight + peekHeight - bottomSheet.top).toInt()
                // With sheetHeight 800 and peekHeight 120, a sheet top of 900 gives a margin of 20
                // and a top of 100 gives 820.
                miniPlayer.root.layoutParams = layoutParams
            }
        }
        bottomSheet.height
        bottomSheet.top
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> onCollapsed!!.invoke()
            BottomSheetBehavior.STATE_EXPANDED -> {
                with(activity!!) {
                    // The pager's adapter must implement PlayQueueController, or the cast throws
                    // ClassCastException.
                    val pagerAdapter = binding.pager.adapter
                    (pagerAdapter as PlayQueueController).onQueueStateChanged(null)
                    // With nothing playing, a PlayQueueChangedEvent is posted on the default
                    // EventBus instead of logging and calling onCollapsed.
                    if (AudioPlayerService.currentMusic == null) {
                        val event = PlayQueueChangedEvent()
                        EventBus.getDefault().post(event)
                    } else {
                        AdRevenueTracker.getInstance(activity)
                            .logEvent("底部播放器展开当前播放列表", "底部播放器展开当前播放列表")
                        onCollapsed!!.invoke()
                    }
                }
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                with(activity!!) {
                    val pagerAdapter = binding.pager.adapter
                    (pagerAdapter as PlayQueueController).removeObservers()
                    // tabLayout stands for all three views, which are hidden only if it is not
                    // already GONE. backIcon is hidden on every collapse.
                    if (binding.tabLayout.visibility != View.GONE) {
                        binding.run {
                            tabLayout.visibility = View.GONE
                            pager.visibility = View.GONE
                            bottomDivider.visibility = View.GONE
                        }
                    }
                    binding.backIcon.visibility = View.GONE
                }
            }
        }
    }
}
