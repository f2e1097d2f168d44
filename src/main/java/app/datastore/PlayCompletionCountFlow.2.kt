/*
 * Turns each Preferences snapshot from upstream into the Int stored under one fixed name and
 * forwards it to the collector, once per snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key name is fixed here; the constructor's key is ignored.
internal class PlayCompletionCountFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { preferences ->
            val value = preferences[intPreferencesKey("PLAY_COMPLETION_COUNT")]
            // An absent entry emits the constructor's defaultValue instead, which may itself be
            // null.
            collector.emit(value ?: defaultValue)
        }
    }
}
