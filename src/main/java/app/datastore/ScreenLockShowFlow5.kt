/*
 * Maps a stream of Preferences snapshots to the boolean stored under screen_lock_show, emitting
 * false when it is unset; collect hands each snapshot to ScreenLockShowCollector, which forwards
 * one value per snapshot downstream.
 */
package app.datastore

class ScreenLockShowFlow5(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>, name: String, defaultValue: Any?
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        // The fallback is fixed at false here, so the defaultValue given to the constructor does
        // not reach the collector.
        upstream.collect(ScreenLockShowCollector<Any?>(collector, "screen_lock_show", false))
    }

    class ScreenLockShowCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            val raw = (value as androidx.datastore.preferences.core.Preferences).get(
                androidx.datastore.preferences.core.booleanPreferencesKey(
                    key
                )
            ) ?: defaultValue
            collector.emit(raw)
        }
    }
}
