/*
 * Maps each Preferences snapshot to the Float under key, or to defaultValue when the entry is
 * missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPrefCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    /**
     * The cast is unchecked, so T must fit Float and defaultValue.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(
        value: Preferences
    ) = collector.emit((value[floatPreferencesKey(key)] ?: defaultValue) as T)
}
