/*
 * Delivers to upstream, for every Preferences snapshot, the String at key, falling back to
 * defaultValue when none is stored.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPrefFlow5(
    val upstream: FlowCollector<Any?>,
    val key: String,
    val defaultValue: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The elvis fallback fires only when the lookup returns null.
        upstream.emit(
            ((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue)
        )
    }
}
