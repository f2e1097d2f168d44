package app.viewmodel

import app.data.repo.DaoProvider
import app.data.repo.SearchRecordDaoImpl
import com.music.player.db.ExecuteIntStatementTask
import kotlinx.coroutines.CoroutineScope
import roomsupport.RoomTransactions

class ClearSearchRecordsCoroutine(
    private val viewModel: SettingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the repository's dao is a different implementation.
        val dao = DaoProvider.getSearchRecordRepo().dao as SearchRecordDaoImpl
        // flagData becomes true only if the transaction returns without throwing.
        RoomTransactions.execute(dao.db, true, ExecuteIntStatementTask(dao))
        viewModel.flagData.l(true)
    }
}
