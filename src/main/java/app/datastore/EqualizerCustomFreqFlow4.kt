/*
 * Streams the "eaualizer_custom_freq" Float from a Preferences flow, reading each snapshot through
 * an EqualizerCustomFreqCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EqualizerCustomFreqFlow4(
    private val flow: Flow<Preferences>,
    key: String,
    default: Any
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // With no stored entry, this emits the empty String "", not a Float.
        flow.collect(
            EqualizerCustomFreqCollector(
                collector,
                "eaualizer_custom_freq",
                ""
            )
        )
    }
}
