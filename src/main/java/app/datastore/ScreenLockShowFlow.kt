/*
 * Emits the Boolean under "screen_lock_show" for every Preferences snapshot from upstream,
 * defaulting to false when it is unset. collect wraps the caller's collector in the nested one,
 * which does the lookup and forwards each result. Downstream therefore sees exactly one value per
 * snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenLockShowFlow<T>(
    private val upstream: Flow<T>,
    key: String,
    defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The fallback here is always false, whatever defaultValue the constructor received.
        upstream.collect(ScreenLockShowCollector(collector,"screen_lock_show", false as T))
    }

    class ScreenLockShowCollector<T> (
        private val collector: FlowCollector<T>,
        private val key: String,
        private val defaultValue: T
    ) : FlowCollector<T>{
        override suspend fun emit(value: T) {
            val preferences = value as Preferences

            // The lookup uses a Boolean key, as the switch is stored.
            val realValue = preferences[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(realValue as T)
        }
    }
}
