/*
 * Adapts a preferences flow so each snapshot is handed to an AudioMovedCollector built with the
 * fixed key "AUDIO_MOVED" and the default false.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AudioMovedFlow2(
    private val flow: Flow<Preferences>,
    s: String,
    o: Any
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(AudioMovedCollector(collector, "AUDIO_MOVED", false))
    }
}
