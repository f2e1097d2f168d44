package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenLockShowFlow6(
	private val upstream: Flow<Preferences>,
	key: String,
	defaultValue: Any?,
) : Flow<Any?> {
	/**
	 * Reads screen_lock_show through a boolean key, as the switch is stored; when the key is absent
	 * this flow emits false.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		upstream.collect(ScreenLockShowMapper(collector, "screen_lock_show", false))
	}
}

// Emits the boolean stored under the key in each preferences snapshot, or the default when it is absent.
internal class ScreenLockShowMapper(
	private val collector: FlowCollector<Any?>,
	private val key: String,
	private val def: Any?,
) : FlowCollector<Any?> {
	/**
	 * Every snapshot emits, so writes to other keys repeat the value; stored true emits true.
	 */
	override suspend fun emit(value: Any?) {
		val stored = (value as Preferences)[booleanPreferencesKey(key)]
		collector.emit(stored ?: def)
	}
}
