/*
 * Relays the int stored under key from every Preferences snapshot to upstream, falling back to
 * defaultValue.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigIntegerFlow25(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The key is recreated per emission but compares by name, so lookups stay consistent.
        upstream.emit(value[intPreferencesKey(key)] ?: defaultValue)
    }
}
