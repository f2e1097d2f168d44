/*
 * Triggers the next page of online search results when a list scroll stops at the end, and shows
 * the back-to-top button once the list is scrolled down. onScrolled records whether the last
 * movement went down, and onScrollStateChanged reads that flag when scrolling stops. It reaches
 * the search fragment by casting itself to SearchOnlineFragment.SearchScrollListener.
 */
package app.ui.scroll

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.music.playlist.SearchOnlineFragment
import app.util.LogUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R

abstract class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
    var autoLoad = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val itemCount = layoutManager.itemCount
            val childCount = layoutManager.childCount
            // Loads when every item is laid out, or when the last item is fully visible: with 20
            // items, a last completely visible position of 19 qualifies.
            if (autoLoad && (childCount == itemCount || lastVisiblePosition == itemCount - 1)) {
                // Reached the end of the list: request the next page of search results
                val fragment = (this as SearchOnlineFragment.SearchScrollListener).fragment
                LogUtils.logInfo("search loading key", fragment.searchKey)
                // While the footer already shows the loading state, a request is in flight, so
                // further idle events do not start duplicate searches.
                if (fragment.adapter.footerState != fragment.adapter.loadingState) {
                    val key = fragment.searchKey
                    if (!key.isNullOrEmpty()) {
                        val adapter = fragment.adapter
                        adapter.footerState = fragment.adapter.loadingState
                        adapter.notifyDataSetChanged()
                        // The page is advanced before search is called, so the search runs for the
                        // next page.
                        fragment.page++
                        fragment.search(fragment.searchKey)
                    }
                }
            }
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE ||
            newState == RecyclerView.SCROLL_STATE_DRAGGING
        ) {
            val manager = recyclerView.layoutManager
            if (manager is LinearLayoutManager) {
                val firstPosition = manager.findFirstVisibleItemPosition()
                val fragment = (this as SearchOnlineFragment.SearchScrollListener).fragment
                val toTop = fragment.view?.findViewById<ImageView>(R.id.to_top)
                if (toTop != null) {
                    // The button appears from first visible position 6 onward and hides at 5 or
                    // less.
                    toTop.visibility = if (firstPosition > 5) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // An upward scroll (negative dy) disables the end-of-list load; zero or downward movement
        // keeps it enabled.
        autoLoad = dy >= 0
    }
}
