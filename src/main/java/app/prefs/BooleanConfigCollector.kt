/*
 * Turns each Preferences snapshot it receives into the Boolean stored under one key name, and
 * passes that Boolean on to the downstream collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanConfigCollector(
    val downstream: FlowCollector<Boolean?>,
    val key: String,
    val defaultValue: Boolean?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val rawValue = value[booleanPreferencesKey(key)]
        // Only a missing key falls back to the default, so a stored false is passed on as false.
        downstream.emit(rawValue ?: defaultValue)
    }
}
