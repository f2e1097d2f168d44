/*
 * Reads a String from each Preferences snapshot under the key and passes it to upstream,
 * substituting defaultValue when the key is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefFlow3<T>(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // upstream accepts Any?, so a null defaultValue is forwarded as null.
        upstream.emit(value[stringPreferencesKey(key)]?:defaultValue)
    }

}
