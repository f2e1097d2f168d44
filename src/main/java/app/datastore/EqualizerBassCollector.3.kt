/*
 * Turns each Preferences snapshot into the Boolean stored under key, falling back to defaultValue
 * when the key has no entry.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class EqualizerBassCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    /**
     * For example, an empty Preferences with defaultValue true emits true.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(
        value: Preferences
    ) = collector.emit((value[booleanPreferencesKey(key)] ?: defaultValue) as T)
}
