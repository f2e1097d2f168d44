package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The constructor's key is not used; this flow always reads VALUE_EVENT.
class ValueEventFlow2(
    private val upstream: Flow<Preferences>,
    key: String, val defaultValue: Any?
) : Flow<Any?> {
    /**
     * Passes the caller's default through; each upstream Preferences snapshot yields one emission,
     * even if unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(ValueEventCollector(collector, "VALUE_EVENT", defaultValue))
}
