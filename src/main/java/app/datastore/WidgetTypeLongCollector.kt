/*
 * Reads a Long under key from each Preferences snapshot and emits it to the wrapped collector,
 * falling back to defaultValue.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class WidgetTypeLongCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * T is erased, so the cast here does no runtime check.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[longPreferencesKey(
        key
    )] ?: defaultValue) as T)
}
