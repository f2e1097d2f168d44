/*
 * Forwards the int stored under key in each upstream Preferences snapshot to collector, or default
 * if it is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayCompletionCountEmitter<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as Preferences
        // The lookup is typed, so the value has to be stored under an int key to be found.
        collector.emit(result[intPreferencesKey(key)] ?: default)
    }
}
