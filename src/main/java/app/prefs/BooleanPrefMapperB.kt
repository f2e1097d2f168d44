/*
 * Maps every incoming Preferences snapshot to the boolean saved under key and forwards the result
 * to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefMapperB(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not Preferences makes this cast throw ClassCastException.
        val prefs = value as Preferences
        val v = prefs[booleanPreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
