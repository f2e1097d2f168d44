/*
 * Reads one Boolean entry from each incoming Preferences snapshot and forwards that value, or the
 * fallback, in the same order.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPreferenceCollector(
    val downstream: FlowCollector<Boolean?>,
    val key: String,
    val defaultValue: Boolean?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The typed key is built again from the plain name on each call.
        val rawValue = value[booleanPreferencesKey(key)]
        downstream.emit(rawValue ?: defaultValue)
    }
}
