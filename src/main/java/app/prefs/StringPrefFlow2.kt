/*
 * Reads a String from each emitted Preferences under the key and forwards it to upstream, using
 * defaultValue when nothing is stored.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefFlow2<T>(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The value is looked up again on each emit, so upstream sees every snapshot's current
        // value.
        upstream.emit(value[stringPreferencesKey(key)]?:defaultValue)
    }

}
