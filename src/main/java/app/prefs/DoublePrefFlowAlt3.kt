/*
 * Each Preferences snapshot becomes one emission to forward: the Double under key, or default
 * whenever that entry is missing.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefFlowAlt3(
    private val forward: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        forward.emit(value[doublePreferencesKey(key)] ?: default)
    }
}
