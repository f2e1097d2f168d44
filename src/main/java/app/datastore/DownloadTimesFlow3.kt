package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadTimesFlow3(
	private val upstream: Flow<Preferences>,
	key: String,
	private val defaultValue: Any?,
) : Flow<Any?> {
	/**
	 * Each collect restarts upstream collection, and the caller's default is emitted whenever
	 * DOWNLOAD_TIMES is absent.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		upstream.collect(collector = DownloadTimesMapper(collector, "DOWNLOAD_TIMES", defaultValue))
	}
}

// Emits the double stored under the key in each preferences snapshot, or the default when it is absent.
internal class DownloadTimesMapper(
	private val collector: FlowCollector<Any?>,
	private val key: String,
	private val def: Any?,
) : FlowCollector<Any?> {
	/**
	 * Emits once per snapshot, so edits to other keys repeat the value; stored 4.0 emits 4.0.
	 */
	override suspend fun emit(value: Any?) {
		val stored = (value as Preferences)[doublePreferencesKey(key)]
		collector.emit(stored ?: def)
	}
}
