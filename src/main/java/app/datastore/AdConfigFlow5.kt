/*
 * Maps each Preferences snapshot from the wrapped flow to one value read under a fixed boolean
 * key, through an adapter collector created on every collect call.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// key and defaultValue are unused; collect passes its own fixed key and default.
private class AdConfigFlow5(
    private val flow: Flow<Preferences?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(AdConfigFlow5Collector((collector),"AD_CONFIG",""))
    }
}
private class AdConfigFlow5Collector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        // Emits the stored boolean for "AD_CONFIG", or the empty string when that key is absent; a
        // null snapshot makes the cast throw.
        collector.emit((value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
