package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AudioMovedFloatCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * Boolean lookup by key name, as the flag is stored; absent entries emit defaultValue, with an
     * unchecked cast to T.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[booleanPreferencesKey(
        key
    )] ?: defaultValue) as T)
}
