/*
 * Unpacks each Preferences snapshot from upstream into the string entry named by key and forwards
 * it to the wrapped collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlugOutAutoPauseCollector<T>(
    private val collector: FlowCollector<T?>,
    private val key: String,
    private val defaultValue: T?
) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences)
    {

        val prefKey = stringPreferencesKey(key)
        // When the entry is absent, defaultValue is emitted instead of null.
        @Suppress("UNCHECKED_CAST")
        val prefVals = ((value[prefKey] as T?) ?: this.defaultValue)
        collector.emit(prefVals)
    }
}
