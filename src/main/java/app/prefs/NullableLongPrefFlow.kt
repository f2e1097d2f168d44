/*
 * Emits the Long under key for every Preferences snapshot, and emits defaultValue when the
 * snapshot lacks that key.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class NullableLongPrefFlow(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // If defaultValue is null, an unset key reaches upstream as null.
        upstream.emit(
            (value as Preferences)[longPreferencesKey(key)] ?: defaultValue
        )
    }
}
