package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ScreenLockShowCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String, val defaultValue: Any?
) : FlowCollector<Preferences> {
    /**
     * Double lookup by key name; defaultValue covers an absent entry, and the cast is unchecked.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[doublePreferencesKey(
        key
    )] ?: defaultValue) as T)
}
