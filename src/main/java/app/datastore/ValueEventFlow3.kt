/*
 * Turns each Preferences snapshot from upstream into the float stored under "VALUE_EVENT", or the
 * constructor's defaultValue if there is none, and emits it downstream in the order the snapshots
 * arrive.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueEventFlow3<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(ValueEventMapper(collector, "VALUE_EVENT", defaultValue))
    }

    private class ValueEventMapper<T> constructor(
        private val downstream: FlowCollector<T>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A result is emitted for every snapshot, so an unchanged value repeats unless the
            // consumer filters out duplicates.
            val data = value.get(floatPreferencesKey(key)) ?: defaultValue
            downstream.emit(data as T)
        }
    }
}
