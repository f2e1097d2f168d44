/*
 * Extracts the String stored under key from each Preferences snapshot and forwards it to the
 * wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPrefMapper(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When key is absent, defaultValue is forwarded, so upstream always receives something.
        upstream.emit(value[stringPreferencesKey(key)] ?: defaultValue)
    }
}
