package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadTimesFlow4(
    private val preferences: Flow<Preferences>,
    key: String,
    private val default: Any?
) : Flow<Any?> {
    // The key name is fixed here; the constructor's key is not read.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Only the constructor's default is forwarded; each upstream snapshot yields one
        // downstream emission, without deduplication.
        preferences.collect(DownloadTimesCollector(collector, "DOWNLOAD_TIMES", default))
    }
}
