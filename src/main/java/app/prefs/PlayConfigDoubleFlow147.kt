/*
 * Relays the double stored under key from each Preferences snapshot to upstream, one emission per
 * snapshot.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigDoubleFlow147(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When no double is stored under key, defaultValue is emitted, so a null default sends
        // null.
        upstream.emit(value[doublePreferencesKey(key)] ?: defaultValue)
    }
}
