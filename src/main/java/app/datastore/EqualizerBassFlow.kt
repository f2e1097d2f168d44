/*
 * Exposes upstream Preferences as a stream of the equalizer bass value by wrapping each collector
 * in an EqualizerBassMapper that reads the fixed key and falls back to the caller's defaultValue.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key is fixed; the constructor's key argument is not used.
class EqualizerBassFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            EqualizerBassMapper<Preferences>(
                collector = collector,
                key = "eaualizer_bass_value",
                defaultValue = defaultValue,
            )
        )
    }
}
