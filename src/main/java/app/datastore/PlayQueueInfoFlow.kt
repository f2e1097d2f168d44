package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key and default are fixed; the constructor's key and default arguments are not used.
class PlayQueueInfoFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {

    /**
     * A new upstream collection per collect call; cancelling the collector cancels that upstream
     * collection too.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            PlayQueueInfoMapper<Preferences>(
                collector = collector,
                key = "PLAYQUEUE_INFO",
                defaultValue = "",
            )
        )
    }
}
