/*
 * Maps the upstream stream of Preferences snapshots to the int stored under "VERSION_VALUE" and
 * emits each result to the collector. The nested mapper keeps no state between snapshots, so each
 * emission depends only on the snapshot at hand.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VersionValueFlow6<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The key parameter is not used here; the literal name decides which entry is read.
        upstream.collect(VersionValueMapper(collector, "VERSION_VALUE", defaultValue))

    }

    private class VersionValueMapper<T> constructor(
        private val downstream: FlowCollector<T>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // When the int entry is absent, defaultValue is emitted.
            val data = value.get(intPreferencesKey(key)) ?: defaultValue
            downstream.emit(data as T)
        }
    }
}
