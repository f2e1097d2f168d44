/*
 * Exposes the five most recent search records as LiveData, holds a list of search results, and
 * rewrites a chosen record with a fresh creation time on Dispatchers.IO. The record list comes
 * from the DAO stream through asLiveData, so it is collected while the LiveData has active
 * observers. updateRecord nests a task that switches to IO inside a launch on viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.music.repository.RepositoryProvider
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.music.player.mvvm.model.bean.MusicSearchResult
import com.music.player.mvvm.model.db.entity.SearchRecord
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchRecordViewModel : BaseViewModel2() {

    val searchRepository = RepositoryProvider.getSearchHolder()

    val searchRecords = searchRepository.dao.getRecentSearches(5).asLiveData()

    val searchResults = MutableLiveData<MutableList<MusicSearchResult>>()

    init {

        // Starts with an empty list so the first value observers see is an empty list rather than
        // null.
        if (searchResults.value == null)

            searchResults.value = mutableListOf()

    }

    fun updateRecord(record: SearchRecord) {

        class UpdateRecordTask {

            private lateinit var record: SearchRecord

            constructor(record: SearchRecord) {

                this.record = record

            }

            suspend fun run() {

                // The caller's record object is changed in place: createTime is set to the current
                // time in milliseconds before the DAO update writes it.
                record.createTime = System.currentTimeMillis()

                searchRepository.dao.updateRecord(this.record)

            }

        }

        class UpdateRecordLaunchTask {

            private lateinit var record: SearchRecord

            constructor(record: SearchRecord) {

                this.record = record

            }

            suspend fun run() {

                withContext(Dispatchers.IO) {

                    val updateRecordTask = UpdateRecordTask(this@UpdateRecordLaunchTask.record)

                    updateRecordTask.run()

                }

            }

        }

        val updateRecordTask = UpdateRecordLaunchTask(record)

        viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler, this),
            block = SafeLaunchCoroutine(
                {
                    updateRecordTask.run()
                },
                ErrorHandler,
                CompleteHandler
            )
        )

    }

}
