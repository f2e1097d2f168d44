/*
 * Sends the String stored under key in each Preferences snapshot to upstream, or defaultValue when
 * the key is unset.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringMapPrefFlow(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // An empty stored string is not null, so it passes through instead of defaultValue.
        upstream.emit(
            ((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue)
        )
    }
}
