package app.base

import android.view.View
import app.adapter.PlayQueueAdapter
import app.util.ActivityNavigator
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlaylistSelectActivity

/**
 * Queue sheet's add-to-playlist button on the detail screen: opens the playlist picker with the
 * queue's song ids (nothing happens for an empty queue).
 */
class AddQueueToPlaylistClickListener2(private val activity: GroupDetailNormalActivity, private val adapter: PlayQueueAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ids = adapter.items.map { it.id }
        if (ids.isEmpty()) return
        ActivityNavigator.launchActivity(activity, PlaylistSelectActivity::class.java, false, "MUSIC_ID", ids.toLongArray())
    }
}
