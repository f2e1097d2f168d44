/*
 * Emits, per Preferences snapshot, the Double stored under key, or defaultValue when it is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ShowLanguageCodeMapper<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only an entry stored under a Double key of this name matches; anything else yields
        // defaultValue.
        val stored = (value as Preferences)[doublePreferencesKey(key)]
        collector.emit(stored ?: defaultValue)
    }
}
