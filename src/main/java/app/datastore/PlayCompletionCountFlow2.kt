package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayCompletionCountFlow2(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: Any
) : Flow<Any> {
    // Key is fixed here; the constructor's key is not used.
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Unlike the key, the caller's default passes through, so an absent entry emits whatever
        // the constructor received on every upstream snapshot.
        upstream.collect(PlayCompletionCountCollector(collector, "PLAY_COMPLETION_COUNT", defaultValue))
    }

    class PlayCompletionCountCollector(
        private val collector: FlowCollector<Any>,
        private val key: String,
        private val defaultValue: Any
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Read through an int key built from the fixed name; a missing entry falls back to
            // that default.
            val result = value[intPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
