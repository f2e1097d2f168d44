/*
 * Reads all songs from the repository and hands them to sortMusic.
 */
package app.viewmodel

class LoadLocalMusicJob(private val viewModel: MusicViewModel) {
    suspend fun run() {
        viewModel.sortMusic(viewModel.repository.getMusics())
    }
}
