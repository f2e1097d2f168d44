package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The constructor's key and default are not used; this flow always reads AUDIO_MOVED.
class AudioMovedDoubleFlow(
    private val upstream: Flow<Preferences>,
    key: String, defaultValue: Any?
) : Flow<Any?> {
    /**
     * Emits false while AUDIO_MOVED is absent; one emission per upstream Preferences snapshot,
     * repeats included.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(AudioMovedDoubleCollector(collector, "AUDIO_MOVED", false))
}
