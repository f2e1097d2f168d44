/*
 * Emits, for each Preferences snapshot in a DataStore, the Boolean stored under one key or a
 * default if it is missing. The public function builds the wrapper, and the wrapper's nested
 * collector does the per-snapshot lookup.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the preferences flow so that it emits one stored value, or a fallback when it is unset
fun readRadioPlayingTypeFlow(dataStore: DataStore<Preferences>, key: String, defaultValue: Boolean): Flow<Boolean?> {
    val flow = dataStore.data
    return RadioPlayingTypeFlow2(flow,key,defaultValue)
}

/**
 * The declared element type is Boolean?, yet no null is emitted, since the fallback is a non-null
 * Boolean.
 */
private class RadioPlayingTypeFlow2(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Boolean) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(RadioPlayingTypeCollector(collector, key, defaultValue))
    }

    private class RadioPlayingTypeCollector (private val collector: FlowCollector<Boolean?>, private val key: String, private val defaultValue: Boolean) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val id = value[booleanPreferencesKey(key)] ?: defaultValue
            // This emit suspends until the downstream collector handles the value, so collection
            // of the DataStore waits until then.
            collector.emit(id)
        }
    }
}
