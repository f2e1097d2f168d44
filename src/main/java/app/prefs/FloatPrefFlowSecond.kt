/*
 * Maps each collected Preferences snapshot to the Float stored under key and forwards it, using
 * default when no value exists.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlowSecond(
    private val forward: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        forward.emit(value[floatPreferencesKey(key)] ?: default)
    }
}
