/*
 * Emits to upstream, once per Preferences snapshot, the Float saved under key, or default when the
 * snapshot lacks that entry.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlow7(
    private val upstream: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        upstream.emit(value[floatPreferencesKey(key)] ?: default)
    }
}
