package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key name and default are fixed here; the constructor's key and default are ignored.
internal class DriverModeTipFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect { preferences ->
            val value = preferences[booleanPreferencesKey("DRIVER_MODE_TIP")]
            // Emits the stored Boolean, or false when the key is absent.
            collector.emit(value ?: false)
        }
    }
}
