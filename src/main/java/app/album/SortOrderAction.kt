package app.album

import app.datastore.PlayConfig
import app.dialog.SelectionCallback
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * OK of LibraryFragment's sort dialog (written from its caller): the dialog has already set
 * PlayConfig.songSortOrder, so the queue is marked ordered and the song list is sorted again.
 */
class SortOrderAction(private val fragment: LibraryFragment) : SelectionCallback {
    override fun onSelected(vararg args: Any?) {
        if (args[0] as Int == R.id.ok) {
            PlayConfig.playQueueInfo.isOrdered = true
            fragment.songViewModel.sortMusics(null)
        }
    }
}
