/*
 * Emits, once per upstream Preferences snapshot, the String under key, or defaultValue if it is
 * absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class EqualizerPresetMapper<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // An empty stored String is emitted as is and is not replaced by defaultValue.
        val stored = (value as Preferences)[stringPreferencesKey(key)]
        collector.emit(stored ?: defaultValue)
    }
}
