/*
 * Streams the stored equalizer preset by collecting upstream through an EqualizerPresetMapper on
 * the fixed key, passing the caller's defaultValue on for snapshots that lack it.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key is fixed; the constructor's key argument is not used.
class EqualizerPresetFlow6(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            EqualizerPresetMapper<Preferences>(
                collector = collector,
                key = "EQUALIZER_PRESET",
                defaultValue = defaultValue,
            )
        )
    }
}
