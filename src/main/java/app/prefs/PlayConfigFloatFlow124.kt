/*
 * Maps each Preferences snapshot to the float stored under key and hands it to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigFloatFlow124(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the float entry is missing, defaultValue is forwarded as is, and that may be null.
        upstream.emit(value[floatPreferencesKey(key)] ?: defaultValue)
    }
}
