/*
 * Takes the ids from getMusics(100) on the album DAO and appends them to the play queue through
 * the shared playlist helper.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.data.repo.DaoProvider

internal class AddPlayQueueFromAddTask(private val activity: FragmentActivity) {
    suspend fun run() {
        val paged = DaoProvider.getAlbumDao().getMusics(100)
        val ids = paged.map { it.id }
        // The helper is created on first use and stored in PlaylistSingletons.
        val helper = PlaylistSingletons.playlistHelper ?: PlaylistHelper().also { PlaylistSingletons.playlistHelper = it }
        helper.addPlayQueue(activity, ids)
    }
}
