/*
 * Maps each Preferences snapshot to the String stored under a key, or to the supplied default when
 * that key is missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class SubConfigCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    val default: Any
) : FlowCollector<Preferences> {

    /**
     * Emits for every snapshot, so writes to other keys repeat the current value; with the key
     * absent and default "", it emits "".
     */
    override suspend fun emit(value: Preferences) {
        // Stored value, or the default when the key is absent
        val _result = (value[stringPreferencesKey(key)] ?: default)

        collector.emit(_result)
    }
}
