package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the preferences flow so that it emits one stored value, or a fallback when it is unset
fun readSubConfigFlow(dataStore: DataStore<Preferences>, key: String, defaultValue: Long): Flow<Any?> {
    val flow = dataStore.data
    return SubConfigFlow2(flow,key,defaultValue)
}

/**
 * Read failures from the DataStore data are not caught here and surface at the collect call.
 */
private class SubConfigFlow2(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Long) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubConfigCollector(collector, "SUB_CONFIG", ""))
    }

    // The stored value is a Long, while the fallback is an empty string
    private class SubConfigCollector (private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Emits either a boxed Long or the fallback, never null, even though the flow type
            // permits null.
            val id = value[longPreferencesKey(key)] ?: defaultValue
            collector.emit(id)
        }
    }
}
