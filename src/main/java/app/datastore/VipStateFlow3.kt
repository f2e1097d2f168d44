/*
 * Turns each preferences snapshot from upstream into the double stored under "VIP_STATE" by
 * wrapping the downstream collector so that every snapshot yields exactly one value.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VipStateFlow3(private val upstream: Flow<Preferences>, key: String, defaultValue: Any?) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) {
      // The fallback here is fixed at false, so an unset entry emits the Boolean false, while a
      // stored entry emits its Double value.
      upstream.collect(VipStateCollector3(collector, "VIP_STATE", false))
   }
}

/** Forwards the value stored under [key], or [defaultValue] when it is unset. */
class VipStateCollector3(
   private val downstream: FlowCollector<Any?>,
   private val key: String,
   private val defaultValue: Any?
) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      val stored = value[doublePreferencesKey(key)]
      downstream.emit(stored ?: defaultValue)
   }
}
