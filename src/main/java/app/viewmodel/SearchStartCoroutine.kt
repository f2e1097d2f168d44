/*
 * Fetches search results on the IO dispatcher, closes the shared more dialog, passes a no-result
 * flag to noResult and hands the results to searchResultsLiveData as a mutable list.
 */
package app.viewmodel

import android.app.Activity
import app.ads2.MusicDialogs
import app.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import player.net.request.RequestManager

suspend fun SearchRecordViewModel.performSearch(keyword: String, searchType: Int, activity: Activity) = coroutineScope {
    val searchResults = withContext(Dispatchers.IO) {
        async {
            RequestManager.search(keyword, searchType)
        }.await()
    }
    // The dialog is dismissed only while the activity is alive and the dialog is showing, and a
    // failed dismiss is just logged; in every case the shared reference is cleared.
    MusicDialogs.moreDialog?.let { dialog ->
        if (!activity.isDestroyed && !activity.isFinishing && dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                LogUtils.logDebug(e.message)
            }
            MusicDialogs.moreDialog = null
        } else {
            MusicDialogs.moreDialog = null
        }
    }
    // Only searchType 0 with no results passes true, so other types pass false even when empty.
    if (searchType == 0 && searchResults.isEmpty()){
        noResult.l(true)
    }else{
        noResult.l(false)
    }
    LogUtils.logInfo("解析出数据条数：${searchResults.size}")
    searchResultsLiveData.l(searchResults.toMutableList())
}
