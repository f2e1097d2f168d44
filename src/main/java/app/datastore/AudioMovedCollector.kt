package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to the Boolean stored under key, or to defaultValue when absent.
 */
class AudioMovedCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-Preferences element throws ClassCastException here.
        val preferences = value as Preferences
        val realValue = preferences[booleanPreferencesKey(key)] ?: defaultValue
        collector.emit(realValue as T)
    }
}
