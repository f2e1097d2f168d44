/*
 * For every Preferences snapshot, the Float under key is passed to upstream, with default standing
 * in whenever the key is unset.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlowAlt2(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        upstream.emit(value[floatPreferencesKey(key)] ?: default)
    }
}
