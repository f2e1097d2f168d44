package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * The type parameter T is never used; emitted values stay Any?.
 */
class RadioPlayingTypeCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not Preferences throws ClassCastException here.
        val preferences = value as Preferences

        // Emits the stored boolean, or the default when the key is absent
        val emitValue = preferences[booleanPreferencesKey(key)] ?: defaultValue
        collector.emit(emitValue)
    }
}
