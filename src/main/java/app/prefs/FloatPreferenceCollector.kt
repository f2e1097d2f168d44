/*
 * Collects Preferences snapshots and re-emits from each one the Float found under one key name, or
 * the given default.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPreferenceCollector(
    val downstream: FlowCollector<Float?>,
    val key: String,
    val defaultValue: Float?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val rawValue = value[floatPreferencesKey(key)]
        // Each snapshot yields exactly one downstream emission, even if the value did not change.
        downstream.emit(rawValue ?: defaultValue)
    }
}
