package app.base

import app.adapter.OnRangeChangeListener
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.GroupDetailNormalActivity

/**
 * A row of the detail screen's queue sheet was dragged: the queue is marked dirty, so
 * clearPlayQueue writes the new order back when the sheet collapses.
 */
class GroupQueueMoveListener(private val activity: GroupDetailNormalActivity) : OnRangeChangeListener<Music> {
    override fun onRangeChanged(positionStart: Int, itemCount: Int) {
        activity.isQueueDirty = true
    }
}
