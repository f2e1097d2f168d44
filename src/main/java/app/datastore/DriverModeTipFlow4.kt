/*
 * Turns the Preferences flow into a flow of the "DRIVER_MODE_TIP" boolean by routing snapshots
 * through DriverModeTipCollector; a snapshot without that key emits false.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DriverModeTipFlow4(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(DriverModeTipCollector(collector, "DRIVER_MODE_TIP", false))
    }
}
