/*
 * Maps each Preferences snapshot to the String under key, or else to defaultValue.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class PlayQueueInfoCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    /**
     * The unchecked cast verifies nothing here, so T must accept both String and defaultValue's
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(
        value: Preferences
    ) = collector.emit((value[stringPreferencesKey(key)] ?: defaultValue) as T)
}
