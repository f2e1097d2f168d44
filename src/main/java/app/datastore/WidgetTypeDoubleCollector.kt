/*
 * For every Preferences snapshot, forwards the Double stored under key to the wrapped collector,
 * or defaultValue if none.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class WidgetTypeDoubleCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * One lookup per upstream snapshot, so the collector receives one value for each snapshot.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[doublePreferencesKey(
        key
    )] ?: defaultValue) as T)
}
