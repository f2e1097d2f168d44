/*
 * Loads favorite radio items on the IO dispatcher, marks each as liked, and posts whether the list
 * is empty alongside the list itself.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.RadioItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RadioViewModel.radioFavoriteCoroutine() = withContext(Dispatchers.IO) {
    val items: List<RadioItem> = repository.favorites
    for (item: RadioItem in items) {
        item.like = true
    }
    if (items.isEmpty()) {
        emptyState.postValue(true)
    } else {
        emptyState.postValue(false)
    }
    pendingList.postValue(items)
}
