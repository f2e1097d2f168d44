/*
 * Maps a stream of Preferences snapshots to the boolean stored under AUDIO_MOVED, emitting false
 * when the key is unset; collect wraps the downstream collector in AudioMovedCollector, which does
 * the lookup for each snapshot and forwards the result.
 */
package app.datastore

class AudioMovedFlow4(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>, name: String, defaultValue: Any?
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.collect(AudioMovedCollector<Any?>(collector, "AUDIO_MOVED", false))
    }

    class AudioMovedCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Each upstream value must be a Preferences instance, or this cast throws
            // ClassCastException out of collect.
            val raw = (value as androidx.datastore.preferences.core.Preferences).get(
                androidx.datastore.preferences.core.booleanPreferencesKey(
                    key
                )
            ) ?: defaultValue
            collector.emit(raw)
        }
    }
}
