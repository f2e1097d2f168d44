/*
 * Exposes the "VIP_SUBSCRIPT_SKU" string entry as a flow. Collect subscribes to upstream through a
 * VipSubscriptSkuCollector, which reads that entry from each snapshot and emits the fixed default
 * when it is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VipSubscriptSkuFlow5<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: T?
) : Flow<T?>
{

    override suspend fun collect(collector: FlowCollector<T?>)
    {
        // Suspends for as long as upstream keeps emitting.
        upstream.collect(  // Flow.collect() 内部触发:  0）挂接上流 'upstream: Flow<Preferences>'->
            VipSubscriptSkuCollector<T?>(
                collector,             // 1）挂接下流 collector: FlowCollector<T?>->
                "VIP_SUBSCRIPT_SKU",   // 2）从上流获取值
                "" as T?
            )
        )
    }
}
