/*
 * Maps each Preferences snapshot from the wrapped flow to the float stored under
 * "VIP_SUBSCRIPT_SKU", through an adapter collector created on each collect.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// key and defaultValue are unused; collect passes its own fixed key and default.
private class VipSubscriptSkuFlow3(
    private val flow: Flow<Preferences?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(VipSubscriptSkuFlow3Collector((collector),"VIP_SUBSCRIPT_SKU",""))
    }
}
private class VipSubscriptSkuFlow3Collector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        // Holds the stored float, or the empty string when the key is absent, so emitted values
        // can be of either type; a null snapshot makes the cast throw.
        val i = (value as Preferences)[floatPreferencesKey(key)] ?: defaultValue
        collector.emit(i)
    }
}
