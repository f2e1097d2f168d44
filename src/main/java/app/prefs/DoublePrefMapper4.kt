/*
 * Converts each collected Preferences snapshot into the double stored under key and emits it to
 * upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

class DoublePrefMapper4(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs = value as Preferences
        // Without a stored double, defaultValue, possibly null, goes out instead.
        val v = prefs[doublePreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
