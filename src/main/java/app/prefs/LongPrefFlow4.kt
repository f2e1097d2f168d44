/*
 * Converts each Preferences snapshot into the Long held under key, emitting default instead to
 * downstream whenever that key has no entry.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPrefFlow4(private val downstream: FlowCollector<Any?>, private val key: String, private val default: Any?) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[longPreferencesKey(key)] ?: default)
    }
}
