/*
 * Deletes one song from the music repository and re-sorts the view model's list. It then passes
 * the same id to removeFromAllPlaylists on the shared NormalViewModel, creating that instance
 * first if it is missing.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity

class DeleteMusicFromDbJob (private val viewModel: MusicViewModel, private val musicId: Long?, private val fragmentActivity: FragmentActivity) {
    suspend fun run() {
        viewModel.repository.removeMusic(musicId!!)
        viewModel.sortMusicByDefaultType()
        if (PlaylistSingletons.normalViewModel == null) {
            PlaylistSingletons.normalViewModel = NormalViewModel()
        }
        val normalViewModel = PlaylistSingletons.normalViewModel!!
        normalViewModel.removeFromAllPlaylists(fragmentActivity, musicId)
    }
}
