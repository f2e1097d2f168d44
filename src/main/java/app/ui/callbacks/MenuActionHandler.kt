/*
 * Acts on a menu selection on a group detail screen, chosen by view id. It takes the activity's
 * song ids and either passes them to its view model, opens another screen with them as extras, or
 * shows a sort dialog. Each branch reports the click through reportMenuClick.
 */
package app.ui.callbacks

import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlaylistMusicEditActivity
import com.music.player.ui.activity.PlaylistSelectActivity
import app.datastore.PlayConfig
import app.dialog.DialogHelper
import app.dialog.SelectionCallback
import app.util.ActivityNavigator
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class MenuActionHandler(private val activity: GroupDetailNormalActivity?) : SelectionCallback {
    override fun onSelected(vararg params: Any?) {
        // params[0] must be the selected view's Int id. Ids not listed below are ignored, since
        // the when has no else.
        val viewId = params[0] as Int
        when (viewId) {
            R.id.add_play_list -> {
                with(activity!!) {
                    reportMenuClick(actionAddPlayList)
                    val musicIds = activity.songIds
                    viewModel.musicToPlayQueue(this, musicIds)
                }
            }

            R.id.add_playlist -> {
                with(activity!!) {
                    reportMenuClick(actionAddPlaylist)
                    // launchActivity takes extras as key and value pairs. Here and in the
                    // multi-select branch the ids become a LongArray for "MUSIC_ID", while the
                    // view model calls get songIds unchanged.
                    val musicIds = activity.songIds.toLongArray()
                    ActivityNavigator.launchActivity(
                        this,
                        PlaylistSelectActivity::class.java,
                        false,
                        "MUSIC_ID", musicIds
                    )
                }
            }

            R.id.more_select -> {
                with(activity!!) {
                    val musicIds = activity.songIds
                    ActivityNavigator.launchActivity(
                        this, PlaylistMusicEditActivity::class.java, false,
                        "PLAYLIST_TYPE", activity.groupType,
                        "MUSIC_ID", musicIds.toLongArray()
                    )
                    // Unlike the other branches, this one reports the click after the screen is
                    // launched.
                    reportMenuClick(actionMoreSelect)
                }
            }

            R.id.music_order -> {
                with(activity!!) {
                    reportMenuClick(actionEdit)
                    // The same OrderInfo from PlayConfig.nextOrder goes to both the dialog and
                    // MusicOrderCallback, which applies it when OK is selected.
                    val queue = PlayConfig.nextOrder
                    DialogHelper.showMusicOrder(
                        activity,
                        queue,
                        MusicOrderCallback(activity, queue)
                    )
                }
            }

            R.id.play_all -> {
                with(activity!!) {
                    reportMenuClick(actionPlayAllSelected)
                    val musicIds = activity.songIds
                    viewModel.musicToPlayAll(this, musicIds)
                }
            }

            R.id.play_next -> {
                with(activity!!) {
                    reportMenuClick(actionAddToQueue)
                    val musicIds = activity.songIds
                    viewModel.musicToPlayNext(this, musicIds)
                }
            }
        }
    }

}
