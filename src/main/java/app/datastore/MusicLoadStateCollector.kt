/*
 * Maps each Preferences snapshot to the String stored under a key, or to the supplied default when
 * that key is missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class MusicLoadStateCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    val default: Any
) : FlowCollector<Preferences> {

    /**
     * Emits once per snapshot, even when this key did not change; a stored "done" emits "done",
     * whatever the default is.
     */
    override suspend fun emit(value: Preferences) {
        // Stored value, or the default when the key is absent
        val _result = (value[stringPreferencesKey(key)] ?: default)

        collector.emit(_result)
    }
}
