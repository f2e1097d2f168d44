/*
 * Converts each DataStore Preferences snapshot into the String stored under the key and emits it
 * to upstream, falling back to defaultValue whenever that key has no stored entry.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefFlow4(
    private val upstream: FlowCollector<String>,
    private val key: String,
    private val defaultValue: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[stringPreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
