/*
 * Exposes one int preference as a Flow: each Preferences snapshot from upstream is looked up by a
 * private collector and the result is re-emitted to the caller's collector, one value per
 * snapshot, with the constructor's defaultValue used when the entry is missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadTimesFlow<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The entry name is fixed to "DOWNLOAD_TIMES"; the constructor's key argument is not used.
        upstream.collect(DownloadTimesMapper(collector, "DOWNLOAD_TIMES", defaultValue))
    }

    private class DownloadTimesMapper<T> constructor(
        private val downstream: FlowCollector<T>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val data = value.get(intPreferencesKey(key)) ?: defaultValue
            downstream.emit(data as T)
        }
    }
}
