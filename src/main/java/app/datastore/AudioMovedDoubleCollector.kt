package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AudioMovedDoubleCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * Looks key up as a Boolean, as the flag is stored; when absent, defaultValue is emitted
     * through an unchecked cast.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[booleanPreferencesKey(
        key
    )] ?: defaultValue) as T)
}
