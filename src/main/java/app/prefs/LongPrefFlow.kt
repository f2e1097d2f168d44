/*
 * Reads a Long from each Preferences snapshot under the key and forwards it to upstream, or
 * defaultValue when it is unset.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class LongPrefFlow<T>(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // defaultValue is generic, so it can differ in type from a stored Long.
        upstream.emit(value[longPreferencesKey(key)]?:defaultValue)
    }

}
