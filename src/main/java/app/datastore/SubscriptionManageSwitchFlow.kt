/*
 * Presents "SUBSCRIPTION_MANAGE_SWITCH" as a flow through SubscriptionManageSwitchCollector; when
 * that Int key is unset, collectors receive the Boolean true instead of a number.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionManageSwitchFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(SubscriptionManageSwitchCollector(collector, "SUBSCRIPTION_MANAGE_SWITCH", true))
    }
}
