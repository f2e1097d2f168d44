/*
 * Looks up the Boolean stored under one name in every Preferences snapshot and emits it, or the
 * default when the key has no value.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanConfigFlowCollector(
    val downstream: FlowCollector<Boolean?>,
    val key: String,
    val defaultValue: Boolean?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val rawValue = value[booleanPreferencesKey(key)]
        // If defaultValue is null and the key is absent, null is emitted.
        downstream.emit(rawValue ?: defaultValue)
    }
}
