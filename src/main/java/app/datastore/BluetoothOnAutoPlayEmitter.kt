/*
 * Turns each upstream Preferences snapshot into the boolean stored under key, passing it on to
 * collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BluetoothOnAutoPlayEmitter<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val default: Any?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as Preferences
        // If key is absent, default is emitted as given, so its type decides what downstream sees.
        collector.emit(result[booleanPreferencesKey(key)] ?: default)
    }
}
