/*
 * Takes the ids from getMusics(100) on the album DAO and passes them to the shared playlist
 * helper's play-all action.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.data.repo.DaoProvider

internal class AddToPlayAllTask(private val activity: FragmentActivity) {
    suspend fun run() {
        val paged = DaoProvider.getAlbumDao().getMusics(100)
        val ids = paged.map { it.id }
        // The helper is created on first use and stored.
        val helper = PlaylistSingletons.playlistHelper ?: PlaylistHelper().also { PlaylistSingletons.playlistHelper = it }
        helper.addToPlayAll(activity, ids)
    }
}
