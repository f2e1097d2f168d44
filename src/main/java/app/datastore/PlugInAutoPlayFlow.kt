package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlugInAutoPlayFlow(
	private val upstream: Flow<Preferences>,
	key: String,
	defaultValue: Any?,
) : Flow<Any?> {
	/**
	 * Reads plug_in_auto_play through a boolean key; when the key is absent this flow emits false.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		upstream.collect(PlugInAutoPlayMapper(collector, "plug_in_auto_play", false))
	}
}

// Emits the boolean stored under the key in each preferences snapshot, or the default when it is absent.
internal class PlugInAutoPlayMapper(
	private val collector: FlowCollector<Any?>,
	private val key: String,
	private val def: Any?,
) : FlowCollector<Any?> {
	/**
	 * Emits once per snapshot, even when this key did not change; stored true emits true.
	 */
	override suspend fun emit(value: Any?) {
		val stored = (value as Preferences)[booleanPreferencesKey(key)]
		collector.emit(stored ?: def)
	}
}
