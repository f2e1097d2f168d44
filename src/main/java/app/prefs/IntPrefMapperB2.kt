/*
 * Maps each collected Preferences snapshot to its int entry named by key and re-emits that through
 * upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPrefMapperB2(val upstream: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any non-Preferences value makes this cast throw ClassCastException.
        val prefs = value as Preferences
        val v = prefs[intPreferencesKey(key)] ?: defaultValue
        upstream.emit(v)
    }
}
