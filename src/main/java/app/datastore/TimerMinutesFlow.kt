/*
 * Reads the timer length as an int from every Preferences snapshot and re-emits it to the
 * collector, using the constructor's defaultValue when the entry is missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimerMinutesFlow<T>(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(TimerMinutesMapper(collector, "timer_minutes", defaultValue))

    }

    private class TimerMinutesMapper<T> constructor(
        private val downstream: FlowCollector<T>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // Only a missing entry triggers the fallback: with no entry and defaultValue 30, 30 is
            // emitted, while a stored 0 is emitted as 0.
            val data = value.get(intPreferencesKey(key)) ?: defaultValue
            downstream.emit(data as T)
        }
    }
}
