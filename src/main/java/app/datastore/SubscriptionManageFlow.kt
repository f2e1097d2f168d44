/*
 * Maps each Preferences snapshot from the wrapped flow to the long stored under
 * "SUBSCRIPTION_MANAGE_SWITCH", through an adapter collector created on each collect.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// key and defaultValue are unused; collect passes its own fixed key and default.
private class SubscriptionManageFlow(
    private val flow: Flow<Preferences?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscriptionManageFlowCollector((collector),"SUBSCRIPTION_MANAGE_SWITCH",true))
    }
}
private class SubscriptionManageFlowCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        // Holds the stored long, or the boolean true when the key is absent, so emitted values can
        // be of either type; a null snapshot makes the cast throw.
        val i = (value as Preferences)[longPreferencesKey(key)] ?: defaultValue
        collector.emit(i)
    }
}
