/*
 * Searches radio stations by keyword, one page at a time. It first closes any pending dialog, then
 * runs the search request. Each station is mapped to a RadioItem, marked liked when its uuid
 * matches a stored favorite, and the list is posted to the view model.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.datastore.PlayConfig
import app.dialog.DialogHelper
import app.media.DebugLog
import com.music.player.mvvm.model.db.entity.RadioItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.RequestManager

class RadioSearchCoroutine(private val activity: FragmentActivity, private val viewModel: RadioSearchViewModel, private val keywords: String, private val page: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    withContext(Dispatchers.IO) {
        var pendingDialog = DialogHelper.pendingDialog
        // The dialog is dismissed only while the activity is alive and the dialog is showing. A
        // dismissal error is logged, and the shared reference is cleared on both branches.
        if (!activity.isDestroyed && !activity.isFinishing && pendingDialog != null && pendingDialog!!.isShowing) {
            try {
                DialogHelper.pendingDialog?.dismiss()
            } catch (e: Exception) {
                DebugLog.logInfo(e.message)
            }
            DialogHelper.pendingDialog = null
        } else {
            DialogHelper.pendingDialog = null
        }

        val favoriteRadios: List<RadioItem>? = viewModel.radioRepository.getRadioItems()

        val apiHost: String? = PlayConfig.apiHost
        // The fourth argument scales with page: page 2 passes 40, next to the fixed 20.
        val result = RequestManager.requestService
            .searchStationsByTag(
                apiHost, "name", keywords, page * 20, 20, "random"
            )

        val list = result.map {
            // desc is the country alone when state is null or empty, otherwise state and country
            // joined, so "Ohio" and "US" give "Ohio, US".
            RadioItem(
            name = it.name,
            desc = if(it.state.isNullOrEmpty()) it.country else it.state+", "+it.country,
            thumbnailUrl =it.favicon,
            musicUrl =it.url,
            mimeType = it.codec,
            uuid = it.stationuuid,
            source = 3
        ).apply {
                // `isLike` is left at its default when there are no favorites, which avoids scanning
                // an empty list.
                if(!favoriteRadios.isNullOrEmpty()) {
                    // A station is liked when any favorite has the same uuid.
                    isLike = favoriteRadios.any { radio -> radio.uuid == it.stationuuid }
                }
            } }

            // The mapped page replaces the LiveData's value; earlier pages are not merged here.
            viewModel.radioItems.postValue(list)
    }
}
}
