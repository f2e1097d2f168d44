/*
 * Collects DataStore Preferences snapshots and forwards one Float per snapshot to upstream: the
 * value under the key when present, otherwise defaultValue, so downstream never receives null.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPrefFlowAlt(
    private val upstream: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[floatPreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
