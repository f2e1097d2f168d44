/*
 * Maps each preference snapshot from the wrapped flow to the long stored under
 * eaualizer_custom_freq. The nested collector sits between the upstream flow and the downstream
 * collector, turning each snapshot into exactly one emitted value.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class EqualizerCustomFreqFlow2(val flow: Flow<Any>, key: String, defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      // The fallback is the empty String, so an absent long reaches downstream as "" rather than
      // null.
      this.flow.collect(EqualizerCustomFreqFlow2.EqualizerCustomFreqCollector(collector, "eaualizer_custom_freq", ""))
   }

   // Emits the long stored under the key, or the default when none is stored.
   class EqualizerCustomFreqCollector(val collector: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any> {
      public override suspend fun emit(value: Any) {
         // The key is rebuilt on every emission. DataStore keys compare by name, so this finds the
         // same entry a reused key would.
         val stored: Long? = (value as Preferences).get(longPreferencesKey(this.key))
         this.collector.emit(if (stored == null) this.defaultValue else stored)
      }
   }
}
