/*
 * Reads the Int stored under key from each preferences snapshot and emits it downstream, or
 * defaultValue when no count has been written; for example, an empty store yields defaultValue.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class PlayCompletionCountCollector(
    private val collector: FlowCollector<Any>,
    private val key: String,
    private val defaultValue: Any
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val prefsKey = intPreferencesKey(key)
        val raw = value[prefsKey]
        // Falls back to the default when the key is unset
        val finalValue = raw ?: defaultValue
        collector.emit(finalValue)
    }
}
