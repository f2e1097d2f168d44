/*
 * Provides the "PLAY_COMPLETION_COUNT" value as a flow: each collect subscribes upstream and hands
 * every snapshot to PlayCompletionCountCollector together with the defaultValue given at
 * construction.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlayCompletionCountFlow4(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: Any
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(PlayCompletionCountCollector(collector, "PLAY_COMPLETION_COUNT", defaultValue))
    }
}
