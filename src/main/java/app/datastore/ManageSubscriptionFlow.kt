package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key and default are fixed; the constructor's key and default arguments are not used.
class ManageSubscriptionFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {

    /**
     * Each collect starts its own upstream collection; snapshots without the entry emit true, one
     * value per snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            ManageSubscriptionMapper<Preferences>(
                collector = collector,
                key = "SUBSCRIPTION_MANAGE_SWITCH",
                defaultValue = true,
            )
        )
    }
}
