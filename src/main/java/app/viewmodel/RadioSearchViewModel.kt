/*
 * Supports radio search with a short history of recent queries. recentSearches turns the DAO's
 * stream of the five newest records into LiveData. radioItems holds results for the screen.
 * updateSearchRecord launches in viewModelScope. It moves to IO through the Outer wrapper, and the
 * Inner class stamps the record and inserts it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.music.repository.RadioRepository
import app.music.repository.RepositoryProvider
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.music.player.mvvm.model.db.entity.RadioItem
import com.music.player.mvvm.model.db.entity.RadioSearchRecord
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RadioSearchViewModel : BaseViewModel() {
    val radioRepository: RadioRepository = RepositoryProvider.getRadioRepository()
    val searchRecordRepository = RepositoryProvider.getMiscRepository()
    /**
     * Converted once when the view model is built, so observers get a new list each time the DAO
     * stream emits.
     */
    val recentSearches: LiveData<List<RadioSearchRecord>> =
        searchRecordRepository.dao.getRecentSearches(5).asLiveData()

    val radioItems = MutableLiveData<List<RadioItem>>()

    fun updateSearchRecord(radioSearchRecord: RadioSearchRecord) {
        // Tied to viewModelScope, so a pending write is cancelled when the view model is cleared.
        viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler, this),
            block = SafeLaunchCoroutine(
                { RadioSearchUpdateOuter(radioSearchRecord, this@RadioSearchViewModel).invoke() },
                ErrorHandler,
                CompleteHandler
            )
        )
    }

    class RadioSearchUpdateOuter(
        private val record: RadioSearchRecord,
        private val viewModel: RadioSearchViewModel
    ) {
        suspend operator fun invoke() {
            withContext(Dispatchers.IO) {
                RadioSearchUpdateInner(record, viewModel).invoke()
            }
        }
    }

    class RadioSearchUpdateInner(
        private val record: RadioSearchRecord,
        private val viewModel: RadioSearchViewModel
    ) {
        suspend operator fun invoke() {
            // Overwrites any earlier time on the record so the saved entry carries the moment of
            // this search.
            record.createTime = System.currentTimeMillis()
            viewModel.searchRecordRepository.dao.insert(record)
        }
    }
}
