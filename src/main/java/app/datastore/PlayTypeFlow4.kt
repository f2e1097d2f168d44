/*
 * Maps each upstream Preferences snapshot to the int stored under "playback_setting" and emits it
 * to the collector, falling back to the defaultValue given to the constructor. Collection stays
 * suspended for as long as upstream keeps emitting.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayTypeFlow4<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Unlike the key argument, defaultValue is passed through to the mapper.
        upstream.collect(PlayTypeMapper(collector, "playback_setting", defaultValue))

    }

    private class PlayTypeMapper<T> constructor(
        private val downstream: FlowCollector<T>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // When the entry is absent, defaultValue is emitted; a stored ordinal is passed
            // through as is.
            val data = value.get(intPreferencesKey(key)) ?: defaultValue
            downstream.emit(data as T)
        }
    }

}
