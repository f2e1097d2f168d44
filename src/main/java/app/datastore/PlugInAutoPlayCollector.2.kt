/*
 * Turns each preferences snapshot from upstream into the boolean stored under one key and passes
 * it to the wrapped collector, in arrival order.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlugInAutoPlayCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException if upstream emits anything other than Preferences.
        val prefs = value as Preferences
        val result = prefs[booleanPreferencesKey(key)] ?: defaultValue
        collector.emit(result)
    }
}
