/*
 * Maps each Preferences snapshot to the Double stored under key, substituting defaultValue when it
 * is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseCacheCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    /**
     * The cast is unchecked, so T must accept Double and defaultValue's type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(
        value: Preferences
    ) = collector.emit((value[doublePreferencesKey(key)] ?: defaultValue) as T)
}
