/*
 * Reads a Float from each emitted Preferences under the key and forwards it to upstream, using
 * defaultValue when the key is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPrefFlow2<T>(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // upstream takes Any?, so a default of any type T passes through unchanged.
        upstream.emit(value[floatPreferencesKey(key)]?:defaultValue)
    }

}
