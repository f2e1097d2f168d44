/*
 * Runs a search for a keyword and page on the IO dispatcher. It then closes any pending dialog
 * held in DialogHelper and posts the results, mapped to MusicSearchResult, to the view model. The
 * class is itself a suspending function of a CoroutineScope, so it can be passed where such a
 * lambda is expected.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.dialog.DialogHelper
import app.media.DebugLog
import com.music.player.mvvm.model.bean.MusicSearchResult
import com.music.player.net.model.SearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import net.RequestManager

internal class StartSearchContinuation(
    private val activity: FragmentActivity,
    private val viewModel: SearchRecordViewModel,
    private val keyword: String,
    private val page: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list: List<SearchResult> = withContext(Dispatchers.IO) {
            async { RequestManager.searchSoundCloud(keyword, page) }.await()
        }
        val pending = DialogHelper.pendingDialog
        // The dialog is dismissed only while the activity is alive and the dialog is showing, but
        // the shared reference is cleared in both branches.
        if (!activity.isDestroyed && !activity.isFinishing && pending != null && pending.isShowing) {
            try {
                DialogHelper.pendingDialog?.dismiss()
            } catch (e: Exception) {
                DebugLog.logInfo(e.message)
            }
            DialogHelper.pendingDialog = null
        } else {
            DialogHelper.pendingDialog = null
        }
        val resultList =
            list.map { MusicSearchResult(it.name, it.artist, it.thumbnailUrl, it.musicUrl, it.duration, it.mimeType, it.source, it.videoId) }
        viewModel.searchResults.postValue(resultList.toMutableList())
    }
}
