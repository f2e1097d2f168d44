/*
 * Narrows a flow of whole Preferences snapshots to one Boolean setting, looked up by key name on
 * every emission.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefFlowCollector(
    val downstream: FlowCollector<Boolean?>,
    val key: String,
    val defaultValue: Boolean?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val rawValue = value[booleanPreferencesKey(key)]
        // This emit returns only after downstream.emit returns, so a slow downstream holds up the
        // upstream flow.
        downstream.emit(rawValue ?: defaultValue)
    }
}
