/*
 * Converts each Preferences snapshot into the Int under key, emitting defaultValue when no entry
 * exists.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class IntPrefCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    /**
     * Emits once per snapshot, so an unchanged value is repeated downstream.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(
        value: Preferences
    ) = collector.emit((value[intPreferencesKey(key)] ?: defaultValue) as T)
}
