/*
 * Turns taps on queue rows into player-service actions, keyed by the row type, with the song id as
 * an extra. A row with no song, or any type other than 0 or 1, does nothing.
 */
package app.base

import android.view.View
import android.widget.TextView
import app.adapter.OnItemClickListener
import app.adapter.PlayQueueAdapter
import app.billing.log.PlayerUtils
import app.media.StringResources
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.GroupDetailNormalActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * Queue sheet rows of the detail screen: type 0 plays the song, type 1 removes it from the queue.
 */
class GroupItemClickListener(@JvmField val activity: GroupDetailNormalActivity, @JvmField val adapter: PlayQueueAdapter) : OnItemClickListener<Music> {
    override fun onItemClick(position: Int, view: View?, data: Music?, type: Int?) {
        // Checked before the type, so a row without a song is ignored for every action.
        val music = data ?: return
        // type is a nullable Int, so == compares values and a null type matches neither branch.
        if (type == 0) {
            PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY") { it.putExtra("MUSIC_ID", music.id) }
        } else if (type == 1) {
            // The row leaves the adapter before the count is read, so with 5 rows, removing one
            // shows 4. The service gets the id under NORMAL_VALUE, not MUSIC_ID.
            adapter.removeItem(position)
            PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_DELETE_QUEUE") { it.putExtra("NORMAL_VALUE", music.id) }
            activity.findViewById<TextView>(R.id.queue_current_play_count).text =
                StringResources.getString3(R.string.str_current_play_queque_count, adapter.itemCount)
        }
    }
}
