/*
 * Forwards the Int stored under key from each Preferences snapshot to upstream, or defaultValue
 * when the key is unset.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntMapPrefFlow(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Keys compare by name, so a fresh key built on each call still finds the stored entry.
        upstream.emit(
            (value as Preferences)[intPreferencesKey(key)] ?: defaultValue
        )
    }
}
