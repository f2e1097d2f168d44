/*
 * Turns a Preferences flow into a flow of the "BLUETOOTH_ON_AUTO_PLAY" switch. Every collect wraps
 * the downstream collector in a BluetoothAutoPlayCollector, so each snapshot emits the stored
 * Boolean, or false when absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BluetoothAutoPlayFlow2(private val flow: Flow<Preferences>, key: String, default: Any?): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            BluetoothAutoPlayCollector<Any>(
                collector,
                "BLUETOOTH_ON_AUTO_PLAY",
                false
            )
        )
    }
}
