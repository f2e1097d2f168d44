/*
 * Ignores the emitted value and re-reads the current list from the view model on every change. It
 * then updates the count label and the adapter from that list.
 */
package app.base

import android.widget.TextView
import androidx.lifecycle.Observer
import app.adapter.PlayQueueAdapter
import app.media.StringResources
import app.viewmodel.PlayQueueViewModel
import com.music.player.ui.activity.GroupDetailNormalActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * Fills the detail screen's queue sheet with the queue's songs and shows their count.
 */
class QueueObserver(
    private val activity: GroupDetailNormalActivity,
    private val viewModel: PlayQueueViewModel,
    private val adapter: PlayQueueAdapter
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val musics = viewModel.getCurrentMusicList()
        // The label count and the adapter rows come from the same list, so they always agree.
        activity.findViewById<TextView>(R.id.queue_current_play_count).text =
            StringResources.getString3(R.string.str_current_play_queque_count, musics.size)
        adapter.setItems(musics)
    }
}
