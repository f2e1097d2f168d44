package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RadioSearchRecordViewModel.updateRadioFavorite() {
    withContext(Dispatchers.IO) {
        val items = radioItems.value
        val favorites = radioRepository.getAll()
        // With no list loaded yet, the stored favorites are shown as the list.
        if (items == null) {
            radioItems.postValue(favorites)
        } else {
            // like is true only when the uuid appears among the favorites.
            items.forEach { radio ->
                radio.like = favorites.firstOrNull { it.uuid == radio.uuid } != null
            }

            radioItems.postValue(items)
        }
    }
}
