/*
 * Applies a choice from the radio filter dialog to RadioFragment. Picking a state stores its name
 * as the keyword, resets paging to 0 and searches stations by that name. Reset clears the keyword
 * and reloads the unfiltered list from page 0.
 */
package app.album

import analytics.AdRevenueTracker
import app.dialog.SelectionCallback
import com.music.player.net.model.RadioStateData
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class RadioFilterAction(val fragment: RadioFragment):SelectionCallback {

    override fun onAction(vararg args: Any) {
        when (args[0]) {
            R.id.rv_states -> {
                val data = args[1] as RadioStateData
                AdRevenueTracker.getInstance(fragment.requireActivity()).logEvent("电台筛选选择"+data.name,"电台筛选选择"+data.name)
                fragment.keyword = data.name
                fragment.page = 0
                fragment.viewModel.searchRadioStations(data.name,fragment.page)
            }
            R.id.tv_reset -> {
                fragment.keyword = ""
                fragment.page = 0
                fragment.viewModel.loadRadioList(fragment.page)
            }

        }
    }
}
