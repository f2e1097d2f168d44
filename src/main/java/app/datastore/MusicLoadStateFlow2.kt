package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the preferences flow so that it emits one stored value, or a fallback when it is unset
fun readMusicLoadStateFlow(dataStore: DataStore<Preferences>, key: String, defaultValue: Long): Flow<Any?> {
    val flow = dataStore.data
    return MusicLoadStateFlow2(flow,key,defaultValue)
}

/**
 * Not shared: every collector starts its own collection of the DataStore data.
 */
private class MusicLoadStateFlow2(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Long) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(MusicLoadStateCollector(collector, key, defaultValue))
    }

    // The stored value is a Long, and so is the fallback
    private class MusicLoadStateCollector (private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // emit suspends until the downstream collector returns, so slow handling delays the
            // next snapshot.
            val id = value[longPreferencesKey(key)] ?: defaultValue
            collector.emit(id)
        }
    }
}
