/*
 * Exposes a Preferences flow as a flow of the Int under "eaualizer_virtualizer_value". Each
 * collect routes snapshots through an EqualizerVirtualizerCollector, which emits the constructor's
 * default whenever the entry is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EqualizerVirtualizerFlow(private val flow: Flow<Preferences>, key: String, private val default: Any?): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            EqualizerVirtualizerCollector<Any>(
                collector,
                "eaualizer_virtualizer_value",
                default
            )
        )
    }
}
