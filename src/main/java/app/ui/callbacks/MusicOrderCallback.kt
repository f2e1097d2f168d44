/*
 * Applies a chosen sort order when the sort dialog's OK is selected. It marks the play queue info
 * as ordered, has the activity's view model apply the OrderInfo, and reports one menu click for
 * the sort key.
 */
package app.ui.callbacks

import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.ui.activity.GroupDetailNormalActivity
import app.datastore.PlayConfig
import app.dialog.SelectionCallback
import com.music.player.data.SortOrder
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class MusicOrderCallback(
    private val activity: GroupDetailNormalActivity,
    private val orderInfo: OrderInfo
) : SelectionCallback {
    override fun onSelected(vararg params: Any?) {
        val viewId = params[0] as Int
        // Any other selected id is ignored.
        if (viewId == R.id.ok) {
            PlayConfig.playQueueInfo.isOrdered = true

            with(activity) {
                // The keys are checked in the order name, artist, album, time, so only the first
                // one not NOT_SET is reported. Nothing is reported if all four are NOT_SET.
                viewModel.applyOrder(null, orderInfo)
                // report which sort key was chosen
                if (orderInfo.name != SortOrder.NOT_SET) {
                    reportMenuClick(actionDelete)
                } else if (orderInfo.artist != SortOrder.NOT_SET) {
                    reportMenuClick(actionRename)
                } else if (orderInfo.album != SortOrder.NOT_SET) {
                    reportMenuClick(actionShare)
                } else if (orderInfo.time != SortOrder.NOT_SET) {
                    reportMenuClick(actionSort)
                }

            }
        }
    }
}
