/*
 * For each Preferences snapshot it receives, emits the Int under key, substituting defaultValue
 * when it is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.intPreferencesKey

class IntPrefFlow3(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Example: with key unset and defaultValue 0, upstream receives 0.
        upstream.emit(
            (value as Preferences)[intPreferencesKey(key)] ?: defaultValue
        )
    }
}
