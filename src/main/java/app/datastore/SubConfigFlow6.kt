/*
 * Streams the "SUB_CONFIG" String from a Preferences flow through a SubConfigCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubConfigFlow6(
    private val flow: Flow<Preferences>,
    key: String,
    default: Any
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // An absent key emits the empty String "", so downstream never sees null from this flow.
        flow.collect(
            SubConfigCollector(
                collector,
                "SUB_CONFIG",
                ""
            )
        )
    }
}
