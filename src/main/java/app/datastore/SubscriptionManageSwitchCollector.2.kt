/*
 * Unpacks each Preferences snapshot from upstream into the float entry named by key and forwards
 * it to the wrapped collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionManageSwitchCollector<T>(
    private val collector: FlowCollector<T?>,
    private val key: String,
    private val defaultValue: T?
) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences)
    {

        val prefKey = floatPreferencesKey(key)
        // When the entry is absent, defaultValue is emitted instead.
        @Suppress("UNCHECKED_CAST")
        val prefVals = ((value[prefKey] as T?) ?: this.defaultValue)
        collector.emit(prefVals)
    }
}
