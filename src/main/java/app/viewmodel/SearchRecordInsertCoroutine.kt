package app.viewmodel

import com.music.player.mvvm.model.db.entity.SearchRecord
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inserts a search record with the keyword and the current time in milliseconds through the view
 * model's search DAO, on the IO dispatcher. It can serve as a suspend block, because invoke
 * forwards to run.
 */
class SearchRecordInsertCoroutine(
    private val keyword: String,
    private val viewModel: SearchRecordViewModel,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.IO) {
            viewModel.searchRepository.dao.insert(
                SearchRecord(keyword, System.currentTimeMillis())
            )
        }
    }
}
