package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * After a favourite changed: marks each listed search result liked when it is among the stored
 * favourites (matched by uuid) and posts the list again.
 */
class UpdateRadioFavoriteCoroutine(private val viewModel: RadioSearchViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val radioList = viewModel.radioItems.value ?: return@withContext
            val favoriteRadios = viewModel.radioRepository.getRadioItems()
            for (item in radioList) {
                item.isLike = favoriteRadios.any { it.uuid == item.uuid }
            }
            viewModel.radioItems.postValue(radioList)
        }
    }
}
