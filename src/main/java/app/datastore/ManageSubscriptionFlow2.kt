/*
 * Turns a Preferences flow into a flow of the "SUBSCRIPTION_MANAGE_SWITCH" Boolean. Each collect
 * wraps the downstream collector, so every snapshot emits the stored value, or true while unset.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ManageSubscriptionFlow2(private val flow: Flow<Preferences>, key: String, default: Any?): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            ManageSubscriptionCollector<Any>(
                collector,
                "SUBSCRIPTION_MANAGE_SWITCH",
                true
            )
        )
    }
}
