/*
 * Relays the Long at key from each Preferences snapshot to upstream, with defaultValue standing in
 * for an unset key.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class LongPrefFlow3(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // value must be a Preferences; any other type fails the cast with ClassCastException.
        upstream.emit(
            (value as Preferences)[longPreferencesKey(key)] ?: defaultValue
        )
    }
}
