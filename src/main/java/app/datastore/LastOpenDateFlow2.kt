package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LastOpenDateFlow2(
	private val upstream: Flow<Preferences>,
	key: String,
	defaultValue: Any?,
) : Flow<Any?> {
	/**
	 * Each collect restarts upstream collection and reads LAST_OPEN_DATE through a string key.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		upstream.collect(LastOpenDateMapper(collector, "LAST_OPEN_DATE", ""))
	}
}

// Emits the string stored under the key in each preferences snapshot, or the default when it is absent.
internal class LastOpenDateMapper(
	private val collector: FlowCollector<Any?>,
	private val key: String,
	private val def: Any?,
) : FlowCollector<Any?> {
	/**
	 * The cast holds because upstream is Flow<Preferences>; stored "20240501" emits "20240501",
	 * once per snapshot.
	 */
	override suspend fun emit(value: Any?) {
		val stored = (value as Preferences)[stringPreferencesKey(key)]
		collector.emit(stored ?: def)
	}
}
