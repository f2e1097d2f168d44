/*
 * Forwards the Float stored under one key name from every Preferences snapshot, and substitutes
 * the default when the entry is missing.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPrefFlowCollector(
    val downstream: FlowCollector<Float?>,
    val key: String,
    val defaultValue: Float?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val rawFloat = value[floatPreferencesKey(key)]
        // A stored 0f is emitted as is, because only null triggers the fallback.
        downstream.emit(rawFloat ?: defaultValue)
    }
}
