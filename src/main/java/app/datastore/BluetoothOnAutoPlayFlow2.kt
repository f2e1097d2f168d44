/*
 * Exposes the "BLUETOOTH_ON_AUTO_PLAY" boolean as a flow: every collect subscribes to the upstream
 * Preferences flow and maps each snapshot through BluetoothOnAutoPlayCollector, so an unset key
 * reads as false.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BluetoothOnAutoPlayFlow2(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            BluetoothOnAutoPlayCollector(
                collector = collector,
                key = "BLUETOOTH_ON_AUTO_PLAY",
                defaultValue = false
            )
        )
    }
}
