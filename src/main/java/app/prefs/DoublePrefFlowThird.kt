/*
 * Reads the Double under key from every collected Preferences snapshot and emits it to collector,
 * using defaultValue when absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefFlowThird(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Null result is possible only when the key is unset and defaultValue is null.
        val result = value[doublePreferencesKey(key)] ?: defaultValue
        collector.emit(result)
    }
}
