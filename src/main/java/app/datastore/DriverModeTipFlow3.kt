package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Downstream gets one value per upstream Preferences snapshot; an unset DRIVER_MODE_TIP yields
 * false.
 */
class DriverModeTipFlow3(
    private val upstream: Flow<Preferences>,
    key: String,
    default: Any?
) : Flow<Any?> {
    // Key and default are fixed; the constructor's key and default are not used.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DriverModeTipEmitter(collector, "DRIVER_MODE_TIP", false))
    }
}
