/*
 * Converts each incoming Preferences snapshot into the Int held under key and emits it to the
 * wrapped collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefMapperSecond(private val upstream: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the snapshot has no such key, defaultValue goes upstream unchanged.
        upstream.emit(value[intPreferencesKey(key)] ?: defaultValue)
    }
}
