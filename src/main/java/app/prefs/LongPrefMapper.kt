/*
 * Reads the Long stored under key from each Preferences snapshot and emits it to the wrapped
 * collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPrefMapper(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Missing keys yield defaultValue; emit suspends until upstream has taken the value.
        upstream.emit(value[longPreferencesKey(key)] ?: defaultValue)
    }
}
