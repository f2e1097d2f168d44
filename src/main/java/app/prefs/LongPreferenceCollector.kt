/*
 * Emits, for every Preferences snapshot, the Long kept under one key name, using the default
 * whenever that key has no entry.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class LongPreferenceCollector(
    val downstream: FlowCollector<Long?>,
    val key: String,
    val defaultValue: Long?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val rawValue = value[longPreferencesKey(key)]
        // If the default is null, a missing key makes this emit null.
        downstream.emit(rawValue ?: defaultValue)
    }
}
