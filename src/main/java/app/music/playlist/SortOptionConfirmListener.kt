/*
 * Applies the sort dialog's choice when OK is pressed. It marks the play queue as ordered, logs
 * which field the current order uses, then asks the MusicViewModel to re-sort; any other button
 * does nothing.
 */
package app.music.playlist

import app.ads.AdLogger
import app.dialog.SelectionCallback
import app.datastore.PlayConfig
import app.viewmodel.MusicViewModel
import com.music.player.data.SortOrder
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal class SortOptionConfirmListener(private val fragment: PlaylistFragment) : SelectionCallback {

    override fun onSelected(vararg args: Any?) {
        if ((args[0] as Int) == R.id.ok) {
            PlayConfig.playQueueInfo.isOrdered = true
            // Only the first field not NOT_SET is logged, in the order name, artist, album, time.
            // If several are set only the earliest counts, and if none is set no event is logged
            // but the sort still runs.
            PlayConfig.currentOrder.run {
                if (name != SortOrder.NOT_SET) {
                    AdLogger.logEvent("乐库排序手动选择歌名", "乐库排序手动选择歌名")
                } else if (artist != SortOrder.NOT_SET) {
                    AdLogger.logEvent("乐库排序手动选择艺人", "乐库排序手动选择艺人")
                } else if (album != SortOrder.NOT_SET) {
                    AdLogger.logEvent("乐库排序手动选择专辑", "乐库排序手动选择专辑")
                } else if (time != SortOrder.NOT_SET) {
                    AdLogger.logEvent("乐库排序手动选择添加时间", "乐库排序手动选择添加时间")
                }
            }
            (fragment.getViewModel() as MusicViewModel).sortMusics(null)
        }
    }
}
