package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ScreenLockShowCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * Boolean lookup by key name, as the switch is stored; defaultValue covers an absent entry, and
     * the cast is unchecked.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[booleanPreferencesKey(
        key
    )] ?: defaultValue) as T)
}
