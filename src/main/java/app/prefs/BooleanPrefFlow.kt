/*
 * Reads a Boolean from each Preferences snapshot under the key and forwards it to upstream, or
 * defaultValue when the key is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPrefFlow<T>(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // defaultValue has type T, not Boolean, so upstream may receive either type.
        upstream.emit(value[booleanPreferencesKey(key)]?:defaultValue)
    }

}
