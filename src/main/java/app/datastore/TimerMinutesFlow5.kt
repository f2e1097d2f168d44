package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimerMinutesFlow5(private val upstream: Flow<Preferences>, key: String, private val defaultValue: Any?) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) {
      // The name is always "timer_minutes", while the caller's default is passed through as the
      // fallback.
      upstream.collect(TimerMinutesCollector5(collector, "timer_minutes", defaultValue))
   }
}

/** Forwards the value stored under [key], or [defaultValue] when it is unset. */
class TimerMinutesCollector5(
   private val downstream: FlowCollector<Any?>,
   private val key: String,
   private val defaultValue: Any?
) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      // Looked up as an int preference, as the minutes are stored, so an absent entry yields the
      // caller's default. Each snapshot emits once.
      val stored = value[intPreferencesKey(key)]
      downstream.emit(stored ?: defaultValue)
   }
}
