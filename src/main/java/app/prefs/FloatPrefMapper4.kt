/*
 * Turns each Preferences snapshot it collects into the float saved under key and hands it to
 * upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPrefMapper4(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        // An absent float entry emits defaultValue unchanged, null included.
        val v = prefs[floatPreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
