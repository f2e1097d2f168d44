/*
 * Pulls the int stored under key out of every collected Preferences snapshot and forwards it to
 * upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPrefMapper4(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        // When no int is stored under key, defaultValue is emitted instead.
        val v = prefs[intPreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
