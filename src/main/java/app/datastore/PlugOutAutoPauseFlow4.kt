/*
 * Maps each Preferences snapshot from the wrapped flow to the value under the float key
 * "plug_out_auto_pause", creating a fresh adapter collector on each collect call.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// key and defaultValue are unused; collect passes its own fixed key and default.
private class PlugOutAutoPauseFlow4(
    private val flow: Flow<Preferences?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(PlugOutAutoPauseFlowCollector(collector,"plug_out_auto_pause", true))
    }
}

private class PlugOutAutoPauseFlowCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        // Emits the stored float, or the boolean true when the key is absent, so downstream values
        // can be of either type.
        collector.emit((value as Preferences)[floatPreferencesKey(key)] ?: defaultValue)
    }
}
