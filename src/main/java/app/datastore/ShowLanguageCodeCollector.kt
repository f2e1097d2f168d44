/*
 * Reads the float entry named by key from every Preferences snapshot that upstream emits and
 * passes the result to the wrapped downstream collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ShowLanguageCodeCollector<T>(
    private val collector: FlowCollector<T?>,
    private val key: String,
    private val defaultValue: T?
) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences)
    {

        val prefKey = floatPreferencesKey(key)
        // A missing entry falls back to defaultValue before emitting.
        @Suppress("UNCHECKED_CAST")
        val prefVals = ((value[prefKey] as T?) ?: this.defaultValue)
        collector.emit(prefVals)
    }
}
