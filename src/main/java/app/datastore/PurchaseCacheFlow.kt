/*
 * Turns a flow of Preferences snapshots into a flow of one int setting whose key name the caller
 * supplies. Each snapshot yields exactly one forwarded value, in order.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the int stored under the given key, or "" when it is absent.
internal class PurchaseCacheFlow(
    private val upstream: Flow<Any?>,
    private val key: String,
    defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The same key name is used for every snapshot in this collection, and a missing entry
        // emits a String rather than an Int.
        upstream.collect(PurchaseCacheCollector(collector, key, ""))
    }

    private class PurchaseCacheCollector(
        private val collector: FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val prefs = value as Preferences
            val result = prefs[intPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
