/*
 * Maps every DataStore Preferences snapshot to the Int stored under the key and emits it to
 * upstream, or emits defaultValue when the snapshot has no value for that key.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPrefFlow2(
    private val upstream: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[intPreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
