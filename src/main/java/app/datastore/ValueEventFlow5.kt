package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValueEventFlow5(
	private val upstream: Flow<Preferences>,
	key: String,
	private val defaultValue: Any?,
) : Flow<Any?> {
	/**
	 * The caller's default passes through unchanged and is emitted whenever VALUE_EVENT is absent.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		upstream.collect(ValueEventMapper(collector, "VALUE_EVENT", defaultValue))
	}
}

// Emits the string stored under the key in each preferences snapshot, or the default when it is absent.
internal class ValueEventMapper(
	private val collector: FlowCollector<Any?>,
	private val key: String,
	private val def: Any?,
) : FlowCollector<Any?> {
	/**
	 * Called once per snapshot with no deduplication; stored "on" emits "on", absent emits def.
	 */
	override suspend fun emit(value: Any?) {
		val stored = (value as Preferences)[stringPreferencesKey(key)]
		collector.emit(stored ?: def)
	}
}
