package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The search box of the add-songs screen: the library songs whose name holds the keyword (every
 * song for an empty keyword), with the flags resetExtData set, re-sorted by the current order.
 */
suspend fun MusicSelectViewModel.search(keyword: String?) {
    withContext(Dispatchers.IO) {
        val all = repository.getMusics()
        val found = if (keyword.isNullOrBlank()) all else all.filter { it.name.contains(keyword, ignoreCase = true) }
        sortByOrderInfo(found)
    }
}
