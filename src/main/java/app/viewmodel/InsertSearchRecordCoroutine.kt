/*
 * Saves a search keyword as a SearchRecord stamped with the current epoch milliseconds, through
 * the view model's dao.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.SearchRecord

internal class InsertSearchRecordCoroutine(
    private val viewModel: SearchRecordViewModel,
    private val keyword: String
) {

    suspend fun run() {
        val record = SearchRecord(
            keyword,
            System.currentTimeMillis()
        )
        viewModel.dao.dao.insert(record)
    }
}
