package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VipStateFlow2(
    private val preferences: Flow<Preferences>,
    key: String,
    default: Any?
) : Flow<Any?> {
    // Key name and default are fixed here; the constructor's key and default are not read.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each Preferences snapshot from upstream yields one downstream emission, with no
        // filtering or deduplication.
        preferences.collect(VipStateCollector(collector, "VIP_STATE", false))
    }
}
