/*
 * Maps every Preferences snapshot to the String stored under one key name, falling back to the
 * default when the key is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPreferenceCollector(
    val downstream: FlowCollector<String?>,
    val key: String,
    val defaultValue: String?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val rawValue = value[stringPreferencesKey(key)]
        // A stored empty string is kept, because only null is replaced by the default.
        downstream.emit(rawValue ?: defaultValue)
    }
}
