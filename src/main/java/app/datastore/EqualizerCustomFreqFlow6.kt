/*
 * Turns a stream of Preferences snapshots into a stream of one string setting, emitting the stored
 * string, or an empty string if none is stored, for every snapshot the upstream produces.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EqualizerCustomFreqFlow6<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The mapper gets "" as its fallback, so neither the constructor's defaultValue nor its
        // key argument has any effect on what is emitted.
        upstream.collect(EqualizerCustomFreqMapper(collector, "eaualizer_custom_freq", ""))
    }

    private class EqualizerCustomFreqMapper<T> constructor(
        private val downstream: FlowCollector<T>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val data = value.get(stringPreferencesKey(key)) ?: defaultValue
            downstream.emit(data as T)
        }
    }
}
