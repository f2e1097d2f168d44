package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the preferences flow so that it emits one stored value, or a fallback when it is unset
fun readAppEvaluateStatusStringFlow(dataStore: DataStore<Preferences>, key: String, defaultValue: Boolean): Flow<Any?> {
    val flow = dataStore.data
    return AppEvaluateStatusStringFlow(flow,key,defaultValue)
}

/**
 * Emits on every preferences change, not only changes to this entry, so consecutive equal values
 * are possible.
 */
private class AppEvaluateStatusStringFlow(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Boolean) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(AppEvaluateStatusStringCollector(collector, key, defaultValue))
    }

    // The stored value is a String, while the fallback is a Boolean
    private class AppEvaluateStatusStringCollector (private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An unset entry yields the fallback instead, so receivers see either a String or a
            // Boolean and must check which.
            val id = value[stringPreferencesKey(key)] ?: defaultValue
            collector.emit(id)
        }
    }
}
