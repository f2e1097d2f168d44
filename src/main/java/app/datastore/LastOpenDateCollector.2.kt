package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the value stored under [key], or [defaultValue] when it is unset. */
class LastOpenDateCollector(
   private val downstream: FlowCollector<Any?>,
   private val key: String,
   private val defaultValue: Any?
) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      val stored = value[stringPreferencesKey(key)]
      // Only an absent entry falls back to defaultValue. Every upstream snapshot emits once,
      // changed or not.
      downstream.emit(stored ?: defaultValue)
   }
}
