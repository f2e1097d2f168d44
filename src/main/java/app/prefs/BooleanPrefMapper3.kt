/*
 * Turns each Preferences snapshot it collects into the boolean stored under key and hands that
 * value to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefMapper3(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        // A missing key emits defaultValue instead, even when it is null.
        val v = prefs[booleanPreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
