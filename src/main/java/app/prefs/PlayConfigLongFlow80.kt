/*
 * Converts each Preferences snapshot into the long stored under key and forwards it to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigLongFlow80(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the long is absent, defaultValue is emitted in its place, and that may be null.
        upstream.emit(value[longPreferencesKey(key)] ?: defaultValue)
    }
}
