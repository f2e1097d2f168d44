/*
 * Turns each preferences snapshot from upstream into the boolean stored under "plug_in_auto_play"
 * by wrapping the downstream collector so that every snapshot yields exactly one value.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlugInAutoPlayFlow3(private val upstream: Flow<Preferences>, key: String, defaultValue: Any?) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) {
      // The fallback here is fixed at false, so an unset entry emits false whatever default the
      // caller passed.
      upstream.collect(PlugInAutoPlayCollector3(collector, "plug_in_auto_play", false))
   }
}

/** Forwards the value stored under [key], or [defaultValue] when it is unset. */
class PlugInAutoPlayCollector3(
   private val downstream: FlowCollector<Any?>,
   private val key: String,
   private val defaultValue: Any?
) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      val stored = value[booleanPreferencesKey(key)]
      downstream.emit(stored ?: defaultValue)
   }
}
