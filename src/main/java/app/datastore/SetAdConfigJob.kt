package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.getDataStore2

class SetAdConfigJob(
    private val value: String?,
) {
    suspend fun run() {
        val context = AppContextHolder.getAppContext()
        // edit returns only after the update is written; a failed write is thrown from here.
        getDataStore2(context).edit(DataStorePutContinuation(value, "AD_CONFIG", null))
    }
}
