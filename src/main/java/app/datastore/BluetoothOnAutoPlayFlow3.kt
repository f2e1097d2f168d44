package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key and default are fixed; the constructor's key and default arguments are not used.
class BluetoothOnAutoPlayFlow3(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {

    /**
     * Each collect runs its own upstream collection; with the key absent, the mapper emits false
     * for every snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            BluetoothOnAutoPlayMapper<Preferences>(
                collector = collector,
                key = "BLUETOOTH_ON_AUTO_PLAY",
                defaultValue = false,
            )
        )
    }
}
