/*
 * Wraps a Preferences flow so collectors receive the Double under "eaualizer_bass_value", or the
 * default given at construction when unset. Each collect call goes through a new
 * EqualizerBassCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EqualizerBassFlow3(private val flow: Flow<Preferences>, key: String, private val default: Any?): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            EqualizerBassCollector<Any>(
                collector,
                "eaualizer_bass_value",
                default
            )
        )
    }
}
