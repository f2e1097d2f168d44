package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The preference key and fallback are fixed; the key and defaultValue arguments are not used.
class SubConfigFlow <T>(private val upstream : Flow<Preferences>, key : String, defaultValue : T) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect {
            // Emits the stored Int, or an empty String when absent; one emission per upstream
            // snapshot, without deduplication.
            val  value : Any= it[intPreferencesKey("SUB_CONFIG")] ?:""
            collector.emit(value)
        }
    }

}
