/*
 * Clears selection on every stored music and marks inGroup when its id is in ids. It then passes
 * the list to sortByOrderInfo.
 */
package app.viewmodel

class ResetFavoriteDataJob(private val viewModel: MusicSelectViewModel, val ids: LongArray) {

    suspend fun resetFavoriteData() {
        val list = viewModel.repository.getMusics()
        for (music in list) {
            music.isSelected = false
            music.inGroup = ids.contains(music.id)
        }
        viewModel.sortByOrderInfo(list)
    }
}
