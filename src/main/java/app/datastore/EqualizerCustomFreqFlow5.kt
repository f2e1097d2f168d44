package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The constructor's key and default are not used; this flow always reads eaualizer_custom_freq.
class EqualizerCustomFreqFlow5(
    private val upstream: Flow<Preferences>,
    key: String, defaultValue: Any?
) : Flow<Any?> {
    /**
     * Emits the empty string while eaualizer_custom_freq is absent; each upstream snapshot yields
     * one emission.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(EqualizerCustomFreqCollector(collector, "eaualizer_custom_freq", ""))
}
