/*
 * Extracts the Double saved under key from each Preferences snapshot and re-emits it through the
 * wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefMapperAlt(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Absent entries fall back to defaultValue; emit suspends until upstream accepts it.
        upstream.emit(value[doublePreferencesKey(key)] ?: defaultValue)
    }
}
