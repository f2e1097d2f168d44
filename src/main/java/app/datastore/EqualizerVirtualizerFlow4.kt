package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The preference key is fixed; the key argument is not used.
class EqualizerVirtualizerFlow4<T>(private val upstream : Flow<Preferences>, key : String, private val defaultValue : T) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect {
            // Emits the stored Int or defaultValue when absent; one emission per upstream
            // snapshot, so unchanged values are repeated.
            val  value : Any?= it[intPreferencesKey("eaualizer_virtualizer_value")] ?: defaultValue
            collector.emit(value)
        }
    }

}
