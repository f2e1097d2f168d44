/*
 * Adapter collector that forwards, for each Preferences snapshot, the boolean stored under its
 * key, or its fallback when that key is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class PlugOutAutoPauseBoolCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        // A null snapshot makes the cast throw.
        collector.emit((value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
