/*
 * Maps each incoming Preferences snapshot to one int value and forwards it to the upstream
 * collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlowMapper1(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue, which may itself be null.
        val res = value[intPreferencesKey(key)] ?: defaultValue
        upstream.emit(res)
    }
}
