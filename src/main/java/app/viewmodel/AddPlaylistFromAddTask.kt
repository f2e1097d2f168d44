/*
 * Takes the ids from getMusics(100) on the album DAO and opens the playlist picker screen, passing
 * those ids as the MUSIC_ID extra so the user can choose a target playlist.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.data.repo.DaoProvider
import app.util.ActivityNavigator
import com.music.player.ui.activity.PlaylistSelectActivity

internal class AddPlaylistFromAddTask(private val activity: FragmentActivity) {
    suspend fun run() {
        val paged = DaoProvider.getAlbumDao().getMusics(100)
        val ids = paged.map { it.id }
        ActivityNavigator.launchActivity(activity, PlaylistSelectActivity::class.java, false, "MUSIC_ID", ArrayList(ids))
    }
}
