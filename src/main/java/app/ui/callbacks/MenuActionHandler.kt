package app.ui.callbacks

import com.music.player.mvvm.ui.activity.GroupDetailNormalActivity
import com.music.player.mvvm.ui.activity.PlaylistMusicEditActivity
import com.music.player.mvvm.ui.activity.PlaylistSelectActivity
import app.datastore.PlayConfig
import app.dialog.DialogHelper
import app.dialog.SelectionCallback
import app.media.ShareUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class MenuActionHandler(private val activity: GroupDetailNormalActivity?) : SelectionCallback {
    override fun onSelected(vararg params: Any?) {
        // The first argument must be the clicked view id as an Int. Unmatched ids are ignored, and
        // every handled id needs activity to be non-null.
        val viewId = params[0] as Int
        when (viewId) {
            R.id.addPlayList -> {
                with(activity!!) {
                    reportMenuClick(actionAddPlayList)
                    val musicIds = activity.songIds
                    viewModel.musicToPlayQueue(this, musicIds)
                }
            }

            R.id.addPlaylist -> {
                with(activity!!) {
                    reportMenuClick(actionAddPlaylist)
                    // The ids go into the extras as a LongArray; after the three fixed arguments,
                    // extras follow as alternating key and value.
                    val musicIds = activity.songIds.toLongArray()
                    ShareUtils.startActivityWithExtras(
                        this,
                        PlaylistSelectActivity::class.java,
                        false,
                        "MUSIC_ID", musicIds
                    )
                }
            }

            R.id.moreSelect -> {
                with(activity!!) {
                    val musicIds = activity.songIds
                    ShareUtils.startActivityWithExtras(
                        this, PlaylistMusicEditActivity::class.java, false,
                        "PLAYLIST_TYPE", activity.groupType,
                        "MUSIC_ID", musicIds.toLongArray()
                    )
                    // Unlike the other entries, the click here is reported after the screen is
                    // started.
                    reportMenuClick(actionMoreSelect)
                }
            }

            R.id.musicOrder -> {
                with(activity!!) {
                    reportMenuClick(actionEdit)
                    // The same instance goes to both the dialog and MusicOrderCallback, which
                    // reads its sort fields on ok.
                    val queue = PlayConfig.nextOrder
                    DialogHelper.showMusicOrder(
                        activity,
                        queue,
                        MusicOrderCallback(activity, queue)
                    )
                }
            }

            R.id.playAll -> {
                with(activity!!) {
                    reportMenuClick(actionPlayAllSelected)
                    val musicIds = activity.songIds
                    viewModel.musicToPlayAll(this, musicIds)
                }
            }

            R.id.playNext -> {
                with(activity!!) {
                    reportMenuClick(actionAddToQueue)
                    val musicIds = activity.songIds
                    viewModel.musicToPlayNext(this, musicIds)
                }
            }
        }
    }

}
