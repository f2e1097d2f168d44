/*
 * Adapts a Preferences flow into a flow of the "AD_CONFIG" float: each collect routes every
 * snapshot through AdConfigCollector bound to that key and a fixed default.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AdConfigFlow4(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(AdConfigCollector(collector, "AD_CONFIG", ""))
    }
}
