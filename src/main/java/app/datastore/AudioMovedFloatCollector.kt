package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AudioMovedFloatCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * Float lookup by key name; absent entries emit defaultValue, with an unchecked cast to T.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[floatPreferencesKey(
        key
    )] ?: defaultValue) as T)
}
