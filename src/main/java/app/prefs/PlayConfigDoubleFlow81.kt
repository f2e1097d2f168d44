/*
 * Converts every Preferences snapshot into the double found under key and emits it to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigDoubleFlow81(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Absent entries produce defaultValue; upstream receives one value for each incoming
        // snapshot.
        upstream.emit(value[doublePreferencesKey(key)] ?: defaultValue)
    }
}
