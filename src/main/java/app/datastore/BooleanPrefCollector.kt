/*
 * Maps each Preferences snapshot to the Boolean stored under key, substituting defaultValue when
 * that entry is missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPrefCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    /**
     * The cast to T is unchecked, so T must accept Boolean and defaultValue's type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(
        value: Preferences
    ) = collector.emit((value[booleanPreferencesKey(key)] ?: defaultValue) as T)
}
