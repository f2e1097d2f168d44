/*
 * Projects a flow of preference snapshots onto the int stored under playback_setting. Collect
 * wraps the downstream collector in the nested collector, which emits one value per snapshot. This
 * class keeps defaultValue as a property and hands it to that collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class PlayTypeFlow2(val flow: Flow<Any>, key: String, val defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      // The key is fixed, but the fallback comes from the constructor. Each instance therefore
      // decides what an absent int becomes, null included.
      this.flow.collect(PlayTypeFlow2.PlayTypeCollector(collector, "playback_setting", defaultValue))
   }

   // Emits the int stored under the key, or the default when none is stored.
   class PlayTypeCollector(val collector: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any> {
      public override suspend fun emit(value: Any) {
         // A non-Preferences item from upstream throws ClassCastException at this cast.
         val stored: Int? = (value as Preferences).get(intPreferencesKey(this.key))
         this.collector.emit(if (stored == null) this.defaultValue else stored)
      }
   }
}
