/*
 * Exposes the "SUBSCRIPTION_MANAGE_SWITCH" entry as a flow. Collect subscribes to upstream through
 * a SubscriptionManageSwitchCollector, which reads that entry from each Preferences snapshot and
 * emits true when it is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionManageSwitchFlow2<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: T?
) : Flow<T?>
{
    override suspend fun collect(collector: FlowCollector<T?>)
    {
        upstream.collect(  // Flow.collect() 内部触发:  0）挂接上流 'upstream: Flow<Preferences>'->
            SubscriptionManageSwitchCollector(
                collector as FlowCollector<Any>,             // 1）挂接下流 collector: FlowCollector<T?>->
                "SUBSCRIPTION_MANAGE_SWITCH",// 2）从上流获取值
                true
            )
        )
    }
}
