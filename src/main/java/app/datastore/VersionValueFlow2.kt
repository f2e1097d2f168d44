/*
 * Projects preference snapshots onto the int stored under VERSION_VALUE. Collect wraps the
 * downstream collector in the nested collector, which emits one value per snapshot. The
 * constructor's defaultValue is kept as a property and passed on as the fallback.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class VersionValueFlow2(val flow: Flow<Any>, key: String, val defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      // Only the key is fixed. The fallback is whatever this instance was built with, so an absent
      // version may arrive as null.
      this.flow.collect(VersionValueFlow2.VersionValueCollector(collector, "VERSION_VALUE", defaultValue))
   }

   // Emits the int stored under the key, or the default when none is stored.
   class VersionValueCollector(val collector: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any> {
      public override suspend fun emit(value: Any) {
         // Rebuilding the key each time is harmless because DataStore keys match by name.
         val stored: Int? = (value as Preferences).get(intPreferencesKey(this.key))
         this.collector.emit(if (stored == null) this.defaultValue else stored)
      }
   }
}
