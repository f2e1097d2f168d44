/*
 * Reads the Boolean under one key from every DataStore snapshot and emits it, or the given default
 * when the key is unset. It does this through a flow wrapper and an adapter collector that
 * forwards each result.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the preferences flow so that it emits one stored value, or a fallback when it is unset
fun readRadioPlayingTypeFlowWithDefault(dataStore: DataStore<Preferences>, key: String, defaultValue: Boolean): Flow<Boolean> {
    val flow = dataStore.data
    return RadioPlayingTypeDefaultFlow(flow,key,defaultValue)
}

/**
 * The element type here is non-null Boolean, which the lookup always meets because the fallback is
 * a non-null Boolean.
 */
private class RadioPlayingTypeDefaultFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(RadioPlayingTypeCollector(collector, key, defaultValue))
    }

    private class RadioPlayingTypeCollector (private val collector: FlowCollector<Boolean>, private val key: String, private val defaultValue: Boolean) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // With a default of false, a snapshot without the key emits false and a snapshot
            // holding true emits true.
            val id = value[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(id)
        }
    }
}
