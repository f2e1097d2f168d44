/*
 * Reads the Boolean stored under "MUSIC_LOAD_STATE" from every upstream Preferences snapshot and
 * forwards it, substituting false when the key has never been written. collect plugs the nested
 * collector in between upstream and the caller's collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MusicLoadStateFlow5<T>(
    private val upstream: Flow<T>,
    key: String,
    defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(MusicLoadStateCollector(collector, "MUSIC_LOAD_STATE", false as T))
    }
    class MusicLoadStateCollector<T>(
        private val collector: FlowCollector<T>,
        private val key: String,
        private val defaultValue: T
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val preferences = value as Preferences

            // Example: a snapshot without the key emits false, and one holding true emits true.
            val realValue = preferences[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(realValue as T)
        }
    }
}
