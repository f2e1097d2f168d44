/*
 * Reads the double stored under key from each incoming Preferences snapshot and passes it on to
 * upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

class SecondDoublePrefMapper(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        // A missing double yields defaultValue, which may itself be null.
        val v = prefs[doublePreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
