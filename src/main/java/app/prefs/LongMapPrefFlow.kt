/*
 * Passes along the Long stored under key from every Preferences snapshot, using defaultValue when
 * the key is not present.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.longPreferencesKey

class LongMapPrefFlow(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // defaultValue is typed Any?, so the fallback need not be a Long.
        upstream.emit(
            (value as Preferences)[longPreferencesKey(key)] ?: defaultValue
        )
    }
}
