/*
 * Wraps an upstream flow of Preferences snapshots and re-emits, for each snapshot, the Double
 * stored under a fixed key, or a fallback when that key is missing. collect installs the nested
 * collector, which does the lookup and forwards the result downstream.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EqualizerCustomFreqFlow3<T>(
    private val upstream: Flow<T>,
    key: String,
    defaultValue: T,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(EqualizerCustomFreqCollector(collector, "eaualizer_custom_freq", "" as T))
    }


    class EqualizerCustomFreqCollector<T>(
        private val collector: FlowCollector<T>,
        private val key: String,
        private val defaultValue: T,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val preferences = value as Preferences
            // An absent entry falls back to defaultValue, so downstream never receives null.
            val realValue = preferences[doublePreferencesKey(key)] ?: defaultValue
            collector.emit(realValue as T)
        }

    }
}
