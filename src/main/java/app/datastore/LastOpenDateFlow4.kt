/*
 * Passes a stream of Preferences through a LastOpenDateCollector built with the fixed key
 * LAST_OPEN_DATE and the literal default shown, subscribing to upstream once per collect call.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastOpenDateFlow4(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LastOpenDateCollector(collector, "LAST_OPEN_DATE", ""))
    }
}
