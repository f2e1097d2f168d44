package app.base

import android.view.View
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import com.music.player.ui.activity.GroupDetailNormalActivity

/**
 * Queue sheet's clear button on the detail screen: forgets the queue's source and asks the
 * service to clear the queue.
 */
class ClearQueueClickListener2(private val activity: GroupDetailNormalActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        PlayConfig.updatePlayQueueInfo(0, 0L, null)
        PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_CLEAR_QUEUE", null)
    }
}
