package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key and default are fixed; the constructor's key and default arguments are not used.
class VipSubscriptSkuFlow4(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {

    /**
     * Each collect starts its own upstream collection and emits once per Preferences snapshot,
     * including unchanged repeats.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            VipSubscriptSkuMapper<Preferences>(
                collector = collector,
                key = "VIP_SUBSCRIPT_SKU",
                defaultValue = "",
            )
        )
    }
}
