/*
 * Extracts the boolean stored under key from every collected Preferences snapshot and re-emits it
 * through upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefMapperD(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        // The key object is rebuilt per emission; a missing entry yields defaultValue.
        val v = prefs[booleanPreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
