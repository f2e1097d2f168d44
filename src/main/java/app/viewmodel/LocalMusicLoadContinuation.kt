/*
 * Reads local music from the view model's repository on the IO dispatcher and passes it to the
 * view model's sorting step.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalMusicLoadContinuation(
    private val viewModel: MusicViewModel
) {
    suspend fun loadLocalMusic() {
        withContext(Dispatchers.IO) {
            val localMusics = viewModel.repository.getMusics()
            viewModel.sortMusics(localMusics)
        }
    }
}
