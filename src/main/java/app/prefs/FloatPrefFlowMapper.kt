/*
 * Maps each incoming Preferences snapshot to one float value and forwards it to the upstream
 * collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlowMapper(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue, which may itself be null.
        val res = value[floatPreferencesKey(key)] ?: defaultValue
        upstream.emit(res)
    }
}
