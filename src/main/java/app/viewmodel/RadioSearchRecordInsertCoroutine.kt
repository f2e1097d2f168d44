/*
 * Saves a radio search keyword on Dispatchers.IO, paired with the current time in milliseconds.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.RadioSearchRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RadioSearchRecordInsertCoroutine(
    private val keyword: String,
    private val viewModel: RadioSearchViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // Each call inserts a new record; repeated keywords are handled by the dao.
            viewModel.searchRecordRepository.dao.insert(
                (RadioSearchRecord(
                    keyword,
                    System.currentTimeMillis()
                ))
            )
        }
    }
}
