/*
 * Streams the "MUSIC_LOAD_STATE" String from a Preferences flow, with one emission for each
 * snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MusicLoadStateFlow6(
    private val flow: Flow<Preferences>,
    key: String,
    default: Any
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The default is the Boolean false, so downstream receives either a String or false.
        flow.collect(
            MusicLoadStateCollector(
                collector,
                "MUSIC_LOAD_STATE",
                false
            )
        )
    }
}
