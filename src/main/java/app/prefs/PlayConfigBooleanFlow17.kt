/*
 * Adapts each DataStore Preferences snapshot into the boolean stored under key and forwards it to
 * upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayConfigBooleanFlow17(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the entry is absent, defaultValue is emitted instead, and that may be null.
        upstream.emit(value[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
