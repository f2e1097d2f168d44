package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlugInAutoPlayFlow2(
    private val preferences: Flow<Preferences>,
    key: String,
    default: Any?
) : Flow<Any?> {
    // Key name and default are fixed here; the constructor's key and default are not read.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each Preferences snapshot from upstream yields exactly one emission downstream, with no
        // filtering or deduplication.
        preferences.collect(PlugInAutoPlayCollector(collector, "plug_in_auto_play", false))
    }
}
