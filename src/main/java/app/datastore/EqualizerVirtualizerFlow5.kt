/*
 * Turns the DataStore's stream of Preferences snapshots into a stream of the Boolean under one
 * key. When the key is absent, the supplied default is used. Collection passes through a private
 * adapter that does the lookup for each snapshot.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the preferences flow so that it emits one stored value, or a fallback when it is unset
fun readEqualizerVirtualizerFlow(dataStore: DataStore<Preferences>, key: String, defaultValue: Boolean): Flow<Boolean?> {
    val flow = dataStore.data
    return EqualizerVirtualizerFlow5(flow,key,defaultValue)
}

private class EqualizerVirtualizerFlow5(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Boolean) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each collect call starts its own collection of the DataStore flow with a new adapter, so
        // separate collectors do not share one subscription.
        flow.collect(EqualizerVirtualizerCollector(collector, key, defaultValue))
    }

    private class EqualizerVirtualizerCollector (private val collector: FlowCollector<Boolean?>, private val key: String, private val defaultValue: Boolean) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // One value is emitted per upstream snapshot with no filtering, so a change to an
            // unrelated key re-emits the same Boolean.
            val id = value[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(id)
        }
    }
}
