/*
 * Maps each Preferences snapshot from upstream to the String stored under the key the caller
 * gives, one output per snapshot and in order.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchaseCacheFlow6(private val upstream: Flow<Any?>,private val key:String,c:Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PurchaseCacheCollector<Any?>(collector,key,""))
    }

    class PurchaseCacheCollector<T>(private val collector: FlowCollector<Any?>,private val key:String, private val defaultValue: Any?) : FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            // The key object is rebuilt from the stored name on every snapshot, and an absent
            // entry emits the empty String.
            val v=(value as Preferences)[stringPreferencesKey(key)]
            collector.emit(v?:defaultValue)
        }
    }
}
