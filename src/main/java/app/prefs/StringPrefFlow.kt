/*
 * Reads a String from each Preferences snapshot under the key and forwards it to upstream, or
 * defaultValue when absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefFlow<T>(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An empty stored String is not null, so it is forwarded as-is instead of defaultValue.
        upstream.emit(value[stringPreferencesKey(key)]?:defaultValue)
    }

}
