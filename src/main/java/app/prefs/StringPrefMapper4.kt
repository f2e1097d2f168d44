/*
 * Converts each collected Preferences snapshot into the string stored under key and emits it to
 * upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefMapper4(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        // An absent string entry falls back to defaultValue, null included.
        val v = prefs[stringPreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
