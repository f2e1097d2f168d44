/*
 * Turns a stream of DataStore Preferences snapshots into Boolean values: each snapshot is read
 * under the key and sent to upstream, with defaultValue used whenever that key is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefFlow2(
    private val upstream: FlowCollector<Boolean>,
    private val key: String,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[booleanPreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
