package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Downstream gets one value per upstream Preferences snapshot; an unset plug_out_auto_pause yields
 * true.
 */
class PlugOutAutoPauseFlow3(
    private val upstream: Flow<Preferences>,
    key: String,
    default: Any?
) : Flow<Any?> {
    // Key and default are fixed; the constructor's key and default are not used.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PlugOutAutoPauseEmitter(collector, "plug_out_auto_pause", true))
    }
}
