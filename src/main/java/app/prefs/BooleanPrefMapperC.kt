/*
 * Reads one boolean entry, named by key, out of each collected Preferences snapshot and passes it
 * on to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefMapperC(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        // An absent entry falls back to defaultValue, which may be null.
        val v = prefs[booleanPreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
