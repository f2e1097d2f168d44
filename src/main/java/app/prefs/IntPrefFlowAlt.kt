/*
 * Serves as the Preferences collector behind an Int flow: each snapshot is looked up by key, and
 * the stored Int, or defaultValue if it is missing, is sent to upstream.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPrefFlowAlt(
    private val upstream: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefValue = value[intPreferencesKey(key)]
        upstream.emit(prefValue ?: defaultValue)
    }
}
