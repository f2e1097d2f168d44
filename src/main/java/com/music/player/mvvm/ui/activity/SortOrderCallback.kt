/*
 * Handles a choice from a sort selection dialog for a group detail screen; only the albOk id
 * reacts, and any other id is ignored.
 */
package com.music.player.mvvm.ui.activity

import app.dialog.SelectionCallback
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import v6.SortOrder
import app.datastore.ConfigHolder

class SortOrderCallback(private val activity: GroupDetailNormalActivity) : SelectionCallback {
    /**
     * args must be non-empty with an Int first; otherwise indexing or the cast throws.
     */
    override fun onSelected(vararg args: Any) {
        when (args[0] as Int) {
            R.id.albOk -> {
                // This flag is set to true before any field is checked, so it is set even when no
                // sort field is chosen.
                ConfigHolder.playQueue.isOrdered = true
                // At most one menu click is reported, picked by the first field that is not
                // NOT_SET, in the order name, time, album. Example: name NOT_SET with time set
                // reports actionSort.
                val oValue =
                    activity.viewModel.sortSetting.name != SortOrder.NOT_SET
                if (oValue) {
                    activity.reportMenuClick(activity.actionDelete)
                } else if (activity.viewModel.sortSetting.time != SortOrder.NOT_SET) {
                    activity.reportMenuClick(activity.actionSort)
                } else if (activity.viewModel.sortSetting.album != SortOrder.NOT_SET) {
                    activity.reportMenuClick(activity.actionShare)
                }
                // The songs are refreshed with the current sortSetting even when no field is set.
                activity.viewModel.refreshSongs(null, activity.viewModel.sortSetting)
            }
        }
    }
}
