/*
 * Turns a flow of Preferences snapshots into a flow of the subscription-manage switch, read as a
 * string, forwarding one value per snapshot, in order.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the "SUBSCRIPTION_MANAGE_SWITCH" string, or true when it is absent.
internal class ManageSubscriptionFlow3(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A missing entry emits the Boolean true, so collectors may receive either a String or a
        // Boolean.
        upstream.collect(ManageSubscriptionCollector(collector, "SUBSCRIPTION_MANAGE_SWITCH", true))
    }

    private class ManageSubscriptionCollector(
        private val collector: FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A null or non-Preferences element makes this cast throw.
            val prefs = value as Preferences
            val result = prefs[stringPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
