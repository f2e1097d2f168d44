/*
 * Adapts a preferences flow by sending each upstream snapshot through an AudioMovedStringCollector
 * that wraps the downstream collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AudioMovedFlow5(
	private val upstream: Flow<Preferences>,
	key: String,
	defaultValue: Any?,
) : Flow<Any?> {
	override suspend fun collect(collector: FlowCollector<Any?>) {
		// Every collect call starts a new upstream collection with a new wrapper, so collectors
		// share no state.
		upstream.collect(collector = AudioMovedStringCollector<Any?>(collector, "AUDIO_MOVED", false))
	}
}
