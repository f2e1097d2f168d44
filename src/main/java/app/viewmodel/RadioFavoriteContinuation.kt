/*
 * Marks each radio in the view model's current list as liked when the repository holds a radio
 * with the same id, then posts the list back. When there is no current list, the repository's
 * radios are posted instead.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RadioFavoriteContinuation(
    private val viewModel: RadioViewModel
) {
    suspend fun updateRadioFavorite() {
        withContext(Dispatchers.IO) {
            val radioList = viewModel.radioList.value
            val radioLikeList = viewModel.repository.getAllRadios()
            if (radioList == null) {
                viewModel.radioList.postValue(radioLikeList)
                return@withContext
            }
            for (item in radioList) {
                // A radio that has no id match is set to not liked.
                item.setLike(radioLikeList.any { it.getId() == item.getId() })
            }
            viewModel.radioList.postValue(radioList)
        }
    }
}
