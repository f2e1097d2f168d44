/*
 * Turns a Preferences flow into a flow of the "PLAYQUEUE_INFO" String. Each collect wraps the
 * caller's collector, so every snapshot emits the stored text, or an empty String when unset.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayQueueInfoFlow3(private val flow: Flow<Preferences>, key: String, default: Any?): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            PlayQueueInfoCollector<Any>(
                collector,
                "PLAYQUEUE_INFO",
                ""
            )
        )
    }
}
