/*
 * Reads the BLUETOOTH_OFF_AUTO_PAUSE flag from a preferences stream, emitting true while the key
 * is absent.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BluetoothOffAutoPauseFlow3(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(BluetoothOffAutoPauseCollector(collector, "BLUETOOTH_OFF_AUTO_PAUSE", true))
    }
}
