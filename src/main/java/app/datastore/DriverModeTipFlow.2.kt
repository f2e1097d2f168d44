package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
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
            val value = preferences[longPreferencesKey("DRIVER_MODE_TIP")]
            // Emits the stored Long, or Boolean false when the key is absent, so collectors must
            // accept either type.
            collector.emit(value ?: false)
        }
    }
}
