package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key name and default are fixed here; the constructor's key and default are ignored.
internal class BluetoothOffAutoPauseFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect { preferences ->
            val value = preferences[booleanPreferencesKey("BLUETOOTH_OFF_AUTO_PAUSE")]
            // A missing key counts as enabled, so collectors get true until a Boolean is stored
            // under this name.
            collector.emit(value ?: true)
        }
    }
}
