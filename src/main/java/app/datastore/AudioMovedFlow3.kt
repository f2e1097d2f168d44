package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AudioMovedFlow3<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Each upstream Preferences snapshot goes through AudioMovedFloatCollector under the name
        // "AUDIO_MOVED" with false.
        upstream.collect(AudioMovedFloatCollector(collector, "AUDIO_MOVED", false))
    }
}
