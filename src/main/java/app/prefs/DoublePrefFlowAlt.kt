/*
 * Acts as the Preferences-side collector for a Double flow: every snapshot it receives is looked
 * up by key, and the stored value or defaultValue is forwarded to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

class DoublePrefFlowAlt(
    private val upstream: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Double
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[doublePreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
