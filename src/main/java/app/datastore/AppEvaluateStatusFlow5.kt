/*
 * Maps every Preferences snapshot from a DataStore to the Boolean stored under one key. If that
 * key is absent, it uses the caller's default instead. An adapter collector does the lookup and
 * re-emits each result downstream.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the preferences flow so that it emits one stored value, or a fallback when it is unset
fun readAppEvaluateStatusFlow(dataStore: DataStore<Preferences>, key: String, defaultValue: Boolean): Flow<Boolean?> {
    // Nothing is read here; the DataStore is only collected once the returned flow is collected.
    val flow = dataStore.data
    return AppEvaluateStatusFlow5(flow,key,defaultValue)
}

private class AppEvaluateStatusFlow5(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Boolean) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(AppEvaluateStatusCollector(collector, key, defaultValue))
    }

    private class AppEvaluateStatusCollector (private val collector: FlowCollector<Boolean?>, private val key: String, private val defaultValue: Boolean) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // The Elvis only replaces a missing entry, so a stored false is kept. With a default
            // of true, an unset key emits true and a stored false emits false.
            val id = value[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(id)
        }
    }
}
