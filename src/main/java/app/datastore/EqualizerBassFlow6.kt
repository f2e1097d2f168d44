/*
 * Maps each upstream Preferences snapshot to the String stored under a fixed equalizer bass key,
 * or to defaultValue when none is stored.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The preference key is fixed; the key argument is not used.
class EqualizerBassFlow6<T>(private val upstream : Flow<Preferences>, key : String, private val defaultValue : T) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect {
            val  value : Any?= it[stringPreferencesKey("eaualizer_bass_value")] ?: defaultValue
            // One emission per snapshot, even when the value is unchanged.
            collector.emit(value)
        }
    }

}
