/*
 * Extracts the float under key from each Preferences snapshot and emits it to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigFloatFlow58(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If no float is stored, defaultValue goes out instead; null defaults pass through
        // unchanged.
        upstream.emit(value[floatPreferencesKey(key)] ?: defaultValue)
    }
}
