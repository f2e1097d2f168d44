/*
 * Reads the Double stored under the key from each DataStore Preferences snapshot and passes it to
 * upstream; a missing entry makes the lookup return null, so defaultValue is emitted.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

class DoublePrefFlowAlt2(
    private val upstream: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Double
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[doublePreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }

}
