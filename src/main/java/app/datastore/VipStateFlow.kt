package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VipStateFlow(
	private val `$this_asFlow`: Flow<Preferences>,
	`$constant`: String,
	`$def`: Any?,
) : Flow<Any?> {
	/**
	 * Reads VIP_STATE through an int key; when the key is absent this flow emits false.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		`$this_asFlow`.collect(VipStateMapper(collector, "VIP_STATE", false))
	}
}

// Emits the int stored under the key in each preferences snapshot, or the default when it is absent.
internal class VipStateMapper(
	private val collector: FlowCollector<Any?>,
	private val key: String,
	private val def: Any?,
) : FlowCollector<Any?> {
	/**
	 * The cast holds because upstream is Flow<Preferences>; stored 2 emits 2, once per snapshot.
	 */
	override suspend fun emit(value: Any?) {
		val stored = (value as Preferences)[intPreferencesKey(key)]
		collector.emit(stored ?: def)
	}
}
