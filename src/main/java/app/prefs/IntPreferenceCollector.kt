/*
 * Pulls the Int stored under one key name out of each Preferences snapshot and emits it
 * downstream, with the default when absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPreferenceCollector(
    val downstream: FlowCollector<Int?>,
    val key: String,
    val defaultValue: Int?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val rawValue = value[intPreferencesKey(key)]
        // Example: stored 0 emits 0, and an absent key with default 5 emits 5.
        downstream.emit(rawValue ?: defaultValue)
    }
}
