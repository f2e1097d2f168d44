/*
 * Turns each Preferences snapshot into the double stored under key and passes it on to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigDoubleFlow123(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The key is rebuilt on every emit but matches by name. A missing entry falls back to
        // defaultValue.
        upstream.emit(value[doublePreferencesKey(key)] ?: defaultValue)
    }
}
