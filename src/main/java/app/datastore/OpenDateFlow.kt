/*
 * Reads the stored open-date string out of each Preferences snapshot and forwards it downstream,
 * substituting an empty string when no entry is present.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenDateFlow<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(OpenDateMapper(collector, "LAST_OPEN_DATE", ""))

    }

    private class OpenDateMapper<T> constructor(
        private val downstream: FlowCollector<T>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val data = value.get(stringPreferencesKey(key)) ?: defaultValue
            // The cast to T is unchecked after erasure, so a collector typed as something other
            // than String only fails at the point where it uses the value.
            downstream.emit(data as T)
        }
    }
}
