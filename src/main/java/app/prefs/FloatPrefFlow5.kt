/*
 * Converts each incoming DataStore Preferences snapshot into the Float stored under the key and
 * emits it to upstream, substituting defaultValue when that key has no entry.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPrefFlow5(
    private val upstream: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[floatPreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
