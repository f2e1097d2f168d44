/*
 * Reads VIP_STATE through a float key from a preferences stream, emitting false while nothing is
 * stored there.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VipStateFlow4(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(VipStateCollector(collector, "VIP_STATE", false))
    }
}
