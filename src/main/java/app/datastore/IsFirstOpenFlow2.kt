/*
 * Turns each preferences snapshot from upstream into the boolean stored under "IS_FIRST_OPEN" by
 * wrapping the downstream collector so that every snapshot yields exactly one value.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsFirstOpenFlow2(private val upstream: Flow<Preferences>, key: String, defaultValue: Any?) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) {
      // The fallback here is fixed at true, so the flow emits true until a value is stored,
      // whatever default the caller passed, and emits false once false is stored.
      upstream.collect(IsFirstOpenCollector2(collector, "IS_FIRST_OPEN", true))
   }
}

/** Forwards the value stored under [key], or [defaultValue] when it is unset. */
class IsFirstOpenCollector2(
   private val downstream: FlowCollector<Any?>,
   private val key: String,
   private val defaultValue: Any?
) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      val stored = value[booleanPreferencesKey(key)]
      downstream.emit(stored ?: defaultValue)
   }
}
