/*
 * Fires a load-more callback when a RecyclerView stops scrolling at the end of its list. It also
 * reports whether the list has moved past its first few items. onScrolled stores the direction of
 * the last movement in scrollingDown, and onScrollStateChanged reads it once scrolling goes idle.
 */
package ui.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener : RecyclerView.OnScrollListener() {
    var scrollingDown = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // This cast throws if the layout manager is not a LinearLayoutManager.
        val manager = recyclerView.layoutManager as LinearLayoutManager
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
            val totalItemCount = manager.itemCount
            val visibleItemCount = manager.childCount

            if (scrollingDown) {
                // With 20 items, this fires when position 19 is fully visible, or when all 20 fit
                // on screen because childCount equals itemCount.
                if (visibleItemCount == totalItemCount || lastVisibleItemPosition == totalItemCount - 1) {
                    onLoadMore()
                }
            }
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // The callback gets true once the first visible position is 6 or higher, and it is
                // reported both when scrolling stops and when a drag begins.
                onFirstItemThreshold(firstVisibleItemPosition > 5)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // A dy of zero counts as downward, so a list that has not moved can still trigger
        // onLoadMore.
        scrollingDown = dy >= 0
    }

    abstract fun onLoadMore()

    abstract fun onFirstItemThreshold(passed: Boolean)
}
