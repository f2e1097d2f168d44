/*
 * Forwards the float stored under key from each Preferences snapshot to upstream, using a default
 * when it is unset.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigFloatFlow148(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emission suspends until upstream has accepted the value.
        upstream.emit(value[floatPreferencesKey(key)] ?: defaultValue)
    }
}
