/*
 * Streams the Long under "VALUE_EVENT" from a Preferences flow through a ValueEventCollector,
 * using the caller's default for a missing entry.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValueEventFlow(
    private val flow: Flow<Preferences>,
    key: String,
    private val default: Any
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every upstream snapshot produces one emission, even when only other keys changed.
        flow.collect(
            ValueEventCollector(
                collector,
                "VALUE_EVENT",
                default
            )
        )
    }
}
