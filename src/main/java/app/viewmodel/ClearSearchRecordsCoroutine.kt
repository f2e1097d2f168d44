/*
 * Runs the DAO's deleteAll on the IO dispatcher, then posts true to the view model's flagData back
 * on the calling context; the passed scope is unused.
 */
package app.viewmodel

import app.music.repository.RepositoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearSearchRecordsCoroutine(
    private val viewModel: BooleanStateViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // flagData becomes true only if the delete returns without throwing.
        withContext(Dispatchers.IO) {
            RepositoryProvider.daoHolder.value.dao.deleteAll()
        }
        viewModel.flagData.postValue(true)
    }
}
