/*
 * Maps each Preferences snapshot to the int stored under key and emits it to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigIntegerFlow169(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing int resolves to defaultValue, so upstream still receives a value for every
        // snapshot.
        upstream.emit(value[intPreferencesKey(key)] ?: defaultValue)
    }
}
