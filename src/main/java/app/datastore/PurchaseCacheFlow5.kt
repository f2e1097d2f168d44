package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the preferences flow so that it emits one stored value, or a fallback when it is unset
fun readPurchaseCacheFlow(dataStore: DataStore<Preferences>, key: String, defaultValue: Boolean): Flow<Any?> {
    val flow = dataStore.data
    return PurchaseCacheFlow5(flow,key,defaultValue)
}

/**
 * Repeats a value for every snapshot, including writes that touched only other keys.
 */
private class PurchaseCacheFlow5(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Boolean) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(PurchaseCacheCollector(collector, key, ""))
    }

    // The stored value is a Boolean, while the fallback is an empty string
    private class PurchaseCacheCollector (private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Only a missing entry yields the fallback; a stored false passes through unchanged,
            // so unset and false differ by runtime type.
            val id = value[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(id)
        }
    }
}
