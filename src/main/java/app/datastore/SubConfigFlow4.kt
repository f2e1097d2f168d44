/*
 * Maps a stream of preference snapshots to the float stored under SUB_CONFIG. Collecting wraps the
 * downstream collector in the nested collector, which reads each snapshot in arrival order and
 * forwards the stored float or a fallback.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SubConfigFlow4(val flow: Flow<Any>, key: String, defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      // The fallback is the empty String, so an absent float shows up downstream as "".
      this.flow.collect(SubConfigFlow4.SubConfigCollector(collector, "SUB_CONFIG", ""))
   }

   // Emits the float stored under the key, or the default when none is stored.
   class SubConfigCollector(val collector: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any> {
      public override suspend fun emit(value: Any) {
         // Null here means no float under the key, and that picks the fallback. A non-Preferences
         // item throws ClassCastException.
         val stored: Float? = (value as Preferences).get(floatPreferencesKey(this.key))
         this.collector.emit(if (stored == null) this.defaultValue else stored)
      }
   }
}
