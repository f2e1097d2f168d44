package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AudioMovedFlow5(
	private val `$this_asFlow`: Flow<Preferences>,
	`$constant`: String,
	`$def`: Any?,
) : Flow<Any?> {
	/**
	 * Each collect starts a fresh upstream collection, reading AUDIO_MOVED with default false.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		`$this_asFlow`.collect(collector = AudioMovedStringCollector<Any?>(collector, "AUDIO_MOVED", false))
	}
}
