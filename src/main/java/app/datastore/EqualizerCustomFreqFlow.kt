/*
 * Maps each Preferences snapshot from upstream to the int stored under eaualizer_custom_freq.
 * Every collect call starts its own collection of upstream, and the nested collector forwards one
 * value per snapshot, in order.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EqualizerCustomFreqFlow(private val upstream: Flow<Any?>,key:String?,defaultValue:Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // key and defaultValue are never read; every collection reads this fixed key with an empty-string
        // default.
        upstream.collect(EqualizerCustomFreqCollector<Any?>(collector,"eaualizer_custom_freq",""))
    }

    class EqualizerCustomFreqCollector<T>(private val collector: FlowCollector<Any?>, private val key:String, private val defaultValue: Any?) : FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            // Upstream must emit Preferences; any other value makes this cast throw out of
            // collect.
            val v=(value as Preferences)[intPreferencesKey(key)]
            collector.emit(v?:defaultValue)
        }
    }
}
