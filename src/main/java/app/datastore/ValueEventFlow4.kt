/*
 * Maps a stream of Preferences snapshots to the boolean stored under VALUE_EVENT, using the
 * caller's defaultValue when it is unset; the nested collector performs the lookup for each
 * snapshot and emits the result downstream.
 */
package app.datastore

class ValueEventFlow4(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>, name: String, private val defaultValue: Any?
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.collect(ValueEventCollector<Any?>(collector, "VALUE_EVENT", defaultValue))
    }

    class ValueEventCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Upstream must emit Preferences; any other value makes this cast throw
            // ClassCastException, which propagates to whoever collects this flow.
            val raw = (value as androidx.datastore.preferences.core.Preferences).get(
                androidx.datastore.preferences.core.booleanPreferencesKey(
                    key
                )
            ) ?: defaultValue
            collector.emit(raw)
        }
    }
}
