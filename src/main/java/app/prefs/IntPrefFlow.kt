/*
 * Reads an Int from each Preferences snapshot under the key and forwards it to upstream, falling
 * back to defaultValue when absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPrefFlow<T>(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key gives null here, so upstream gets defaultValue, for example 0.
        upstream.emit(value[intPreferencesKey(key)]?:defaultValue)
    }

}
