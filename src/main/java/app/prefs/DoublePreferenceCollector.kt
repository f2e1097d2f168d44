/*
 * Maps each Preferences snapshot to the Double stored under one key name, and forwards the default
 * when no such entry exists.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

class DoublePreferenceCollector(
    val downstream: FlowCollector<Double?>,
    val key: String,
    val defaultValue: Double?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val rawValue = value[doublePreferencesKey(key)]
        // Example: stored 0.0 emits 0.0, and an absent key with default 1.5 emits 1.5.
        downstream.emit(rawValue ?: defaultValue)
    }
}
