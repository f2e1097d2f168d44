/*
 * Unpacks each Preferences snapshot from upstream into the boolean entry named by key and forwards
 * it to the wrapped collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BluetoothOnAutoPlayCollector<T>(
    private val collector: FlowCollector<T?>,
    private val key: String,
    private val defaultValue: T?
) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences)
    {

        val prefKey = booleanPreferencesKey(key)
        // When the entry is absent, defaultValue is emitted instead, so each snapshot still yields
        // one value.
        @Suppress("UNCHECKED_CAST")
        val prefVals = ((value[prefKey] as T?) ?: this.defaultValue)
        collector.emit(prefVals)
    }
}
