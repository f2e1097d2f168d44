/*
 * Reads the string entry named by key from every Preferences snapshot that upstream emits and
 * passes the result to the wrapped downstream collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class VipSubscriptSkuCollector<T>(
    private val collector: FlowCollector<T?>,
    private val key: String,
    private val defaultValue: T?
) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences)
    {

        val prefKey = stringPreferencesKey(key)
        // A missing entry falls back to defaultValue before emitting.
        @Suppress("UNCHECKED_CAST")
        val prefVals = ((value[prefKey] as T?) ?: this.defaultValue)
        collector.emit(prefVals)
    }
}
