/*
 * Deletes all records through the shared DAO on the IO dispatcher, then posts true to the view
 * model's playFinished LiveData.
 */
package app.viewmodel

import app.music.repository.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearSearchRecordsTask(
    private val viewModel: PlayFinishViewModel) {
    suspend fun run() {
        // Clear search records in database
        withContext(Dispatchers.IO) {
            RepositoryProvider.daoHolder.value.dao.deleteAll()
            viewModel.playFinished.postValue(true)
        }
    }
}
