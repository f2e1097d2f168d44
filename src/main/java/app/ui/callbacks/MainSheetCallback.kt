/*
 * Keeps the main screen's play-queue bottom sheet in step with the views around it. State changes
 * refresh or release the queue adapter, or post a queue-changed event when nothing is playing.
 * They call onExpand only when a track is loaded, and hide the top controls on collapse. Slide
 * updates flip the divider and move the sheet container by setting its top margin.
 */
package app.ui.callbacks

import analytics.AdRevenueTracker
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.ui.activity.MainActivity
import com.music.player.mvvm.ui.adapter.ViewPagerPlayQueueAdapter
import com.music.player.mvvm.ui.service.AudioPlayerService
import app.event.PlayQueueChangedEvent
import org.greenrobot.eventbus.EventBus

class MainSheetCallback(
    val activity: MainActivity,
    val onExpand: () -> Unit,
    val peekHeight: Int,
    val offsetBase: Float
) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                val isEmpty = AudioPlayerService.currentMusic == null
                // With no current track, only an event is posted; the adapter is not refreshed and
                // onExpand is not called.
                if (isEmpty) {
                    EventBus.getDefault().post(PlayQueueChangedEvent())
                } else {
                    val adapter = activity.binding.content.tabTwo.adapter
                    (adapter as ViewPagerPlayQueueAdapter).onQueueStateChanged(null)
                    onExpand()
                }
            }

            // Dragging with nothing playing does not trigger onExpand, unlike the popular-songs
            // sheet.
            BottomSheetBehavior.STATE_DRAGGING -> {
                if (AudioPlayerService.currentMusic != null) {
                    onExpand()
                }
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                val adapter = activity.binding.content.tabTwo.adapter
                (adapter as ViewPagerPlayQueueAdapter).removeObservers()
                // The three bars are hidden together, so checking the action bar alone tells
                // whether they are already gone.
                if (activity.binding.content.actionBar.visibility != View.GONE) {
                    activity.binding.content.actionBar.visibility = View.GONE
                    activity.binding.content.tabTwo.visibility = View.GONE
                    activity.binding.content.tabOne.visibility = View.GONE
                }
                activity.binding.content.backImage.visibility = View.GONE
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val layoutParams =
            activity.binding.content.recyclerView.sheetContainer.layoutParams as ViewGroup.MarginLayoutParams

        // An offset of exactly 0 means the sheet is back at its collapsed peek position, so the
        // divider returns and the app bar is pinned at peekHeight.
        if (slideOffset == 0f) {
            if (activity.binding.content.divider.visibility == View.INVISIBLE) {
                activity.binding.content.divider.visibility = View.VISIBLE
            }
            activity.binding.content.appBar.top = peekHeight
        } else {
            // The divider flips to invisible on the first nonzero offset, so the two analytics
            // events fire once per drag away from collapsed, not on every slide frame.
            if (activity.binding.content.divider.visibility == View.VISIBLE) {

                AdRevenueTracker.getInstance(activity)
                    .logEvent("歌曲_缩略播放器_当前播放_展开_滑动", "歌曲_缩略播放器_当前播放_展开_滑动")
                AdRevenueTracker.getInstance(activity)
                    .logEvent("底部电台播放器滑动展开当前收听列表", "底部电台播放器滑动展开当前收听列表")
                activity.binding.content.divider.visibility = View.INVISIBLE
            }
        }

        // The margin tracks the sheet's top. With offsetBase 20, peekHeight 150 and the sheet top
        // at 100, it is 20 + 150 - 100 = 70; a higher sheet gives a larger margin.
        layoutParams.topMargin = (offsetBase + peekHeight - bottomSheet.top).toInt()
        activity.binding.content.recyclerView.sheetContainer.layoutParams = layoutParams
        bottomSheet.height
        bottomSheet.top
    }

}
