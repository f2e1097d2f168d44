/*
 * Maps each collected Preferences snapshot to its Long entry under key and passes that to the
 * wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPrefMapperAlt(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the snapshot holds no Long for key, defaultValue is sent.
        upstream.emit(value[longPreferencesKey(key)] ?: defaultValue)
    }
}
