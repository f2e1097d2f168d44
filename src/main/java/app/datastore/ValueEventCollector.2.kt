/*
 * Maps each upstream Preferences snapshot to the Double stored under key and forwards it to the
 * wrapped collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ValueEventCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * An absent entry yields defaultValue instead, cast to T without a runtime check.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[doublePreferencesKey(
        key
    )] ?: defaultValue) as T)
}
