/*
 * Maps each Preferences snapshot from upstream to the double under SUB_CONFIG, emitting one value
 * per snapshot, in order. The key name and the empty-string fallback are fixed inside collect.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubConfigFlow3(private val upstream: Flow<Any?>,s:String?,c:Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SubConfigCollector<Any?>(collector,"SUB_CONFIG",""))
    }

    class SubConfigCollector<T>(private val collector: FlowCollector<Any?>,private val key:String, val defaultValue: Any?) : FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            val v=(value as Preferences)[doublePreferencesKey(key)]
            // Downstream receives either a Double or the empty String.
            collector.emit(v?:defaultValue)
        }
    }
}
