/*
 * Converts each upstream Preferences snapshot into the Double stored under key, emitting
 * defaultValue when the entry is missing. Downstream receives exactly one value per snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class EqualizerBassCollector<T>(private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any?) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit((value as Preferences).get(doublePreferencesKey(key)) ?: defaultValue)
    }

}
