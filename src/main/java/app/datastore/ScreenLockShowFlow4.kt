package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenLockShowFlow4<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Snapshots that lack the entry emit false.
        upstream.collect(ScreenLockShowMapper(collector, "screen_lock_show", false))
    }

    /**
     * Maps each upstream snapshot to one emission, preserving order and suspending with
     * downstream.
     */
    private class ScreenLockShowMapper<T> constructor(
        private val downstream: FlowCollector<T>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // The lookup uses a boolean key, as the switch is stored; presence alone decides between
            // the stored value and the fallback.
            val data = value.get(booleanPreferencesKey(key)) ?: defaultValue
            downstream.emit(data as T)
        }
    }
}
