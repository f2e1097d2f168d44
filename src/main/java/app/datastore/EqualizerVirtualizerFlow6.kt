/*
 * Maps each Preferences snapshot from upstream to the int under eaualizer_virtualizer_value. The
 * caller's default passes through collect into the nested collector, which emits one value per
 * snapshot, in order.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unlike key, defaultValue is passed through, so the caller chooses what an absent int entry
 * emits.
 */
class EqualizerVirtualizerFlow6(private val upstream: Flow<Any?>,key:String?, private val defaultValue: Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(EqualizerVirtualizerCollector<Any?>(collector,"eaualizer_virtualizer_value",defaultValue))
    }

    class EqualizerVirtualizerCollector<T>(private val collector: FlowCollector<Any?>, private val key:String, private val defaultValue: Any?) : FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            // With no stored entry and a default of 0, v is null and 0 is emitted; a stored 5 is
            // emitted as 5.
            val v=(value as Preferences)[intPreferencesKey(key)]
            collector.emit(v?:defaultValue)
        }
    }
}
