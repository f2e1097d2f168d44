package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key and default are fixed; the constructor's key and default arguments are not used.
class PlugOutAutoPauseFlow5(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {

    /**
     * Each collect starts an upstream collection, handing every snapshot to a collector built with
     * key plug_out_auto_pause and default true.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            PlugOutAutoPauseBoolCollector<Preferences>(
                collector = collector,
                key = "plug_out_auto_pause",
                defaultValue = true,
            )
        )
    }
}
