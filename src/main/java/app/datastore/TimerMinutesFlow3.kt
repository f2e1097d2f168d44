package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TimerMinutesFlow3(
	private val upstream: Flow<Preferences>,
	key: String,
	private val defaultValue: Any?,
) : Flow<Any?> {
	/**
	 * The caller's default passes through unchanged and is emitted whenever timer_minutes is
	 * absent.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		upstream.collect(TimerMinutesMapper(collector, "timer_minutes", defaultValue))
	}
}

// Emits the int stored under the key in each preferences snapshot, or the default when it is absent.
internal class TimerMinutesMapper(
	private val collector: FlowCollector<Any?>,
	private val key: String,
	private val def: Any?,
) : FlowCollector<Any?> {
	/**
	 * Called once per snapshot with no deduplication; stored 30 emits 30, absent emits def.
	 */
	override suspend fun emit(value: Any?) {
		val stored = (value as Preferences)[intPreferencesKey(key)]
		collector.emit(stored ?: def)
	}
}
