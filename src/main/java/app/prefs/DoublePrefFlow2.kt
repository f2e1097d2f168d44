/*
 * Turns each Preferences snapshot into the Double saved under key, or into defaultValue when that
 * entry is missing.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

class DoublePrefFlow2(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Emits exactly once per incoming snapshot, so upstream sees one value for each change.
        upstream.emit(
            (value as Preferences)[doublePreferencesKey(key)] ?: defaultValue
        )
    }
}
