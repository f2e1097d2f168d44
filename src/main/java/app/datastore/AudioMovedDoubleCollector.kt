package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AudioMovedDoubleCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * Looks key up as a Double; when absent, defaultValue is emitted through an unchecked cast.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[doublePreferencesKey(
        key
    )] ?: defaultValue) as T)
}
