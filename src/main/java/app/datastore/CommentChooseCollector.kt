/*
 * Maps each Preferences snapshot to the String stored under a key, or to the supplied default when
 * that key is missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class CommentChooseCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    val default: Any
) : FlowCollector<Preferences> {

    /**
     * Runs once per snapshot, so a write to another key emits the same value again; with the key
     * absent and default "0", it emits "0".
     */
    override suspend fun emit(value: Preferences) {
        // Stored value, or the default when the key is absent
        val _result = (value[stringPreferencesKey(key)] ?: default)

        collector.emit(_result)
    }
}
