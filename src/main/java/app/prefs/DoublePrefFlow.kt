/*
 * Maps each incoming DataStore Preferences snapshot to the Double stored under the key and emits
 * it to upstream, or emits defaultValue if the snapshot holds no such entry.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

class DoublePrefFlow(
    private val upstream: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Double
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[doublePreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
