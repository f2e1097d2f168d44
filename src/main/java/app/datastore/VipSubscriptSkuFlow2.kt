/*
 * Maps the Preferences flow to the "VIP_SUBSCRIPT_SKU" Double by routing snapshots through
 * VipSubscriptSkuCollector, with a fixed default for snapshots that lack the key.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VipSubscriptSkuFlow2(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(VipSubscriptSkuCollector(collector, "VIP_SUBSCRIPT_SKU", ""))
    }
}
