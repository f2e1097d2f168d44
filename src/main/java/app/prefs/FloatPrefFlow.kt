/*
 * Reads a Float from each Preferences snapshot under the key and forwards it to upstream,
 * substituting defaultValue when nothing is stored.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPrefFlow<T>(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The lookup builds a new key from the name on each emit, so collection needs no key
        // state.
        upstream.emit(value[floatPreferencesKey(key)]?:defaultValue)
    }

}
