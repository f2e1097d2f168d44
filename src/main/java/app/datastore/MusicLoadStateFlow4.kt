/*
 * Derives a stream of one float setting from a stream of preference snapshots. Collect wraps the
 * downstream collector, and the nested collector reads MUSIC_LOAD_STATE from each snapshot,
 * emitting the value or a fallback once per snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class MusicLoadStateFlow4(val flow: Flow<Any>, key: String, defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      // The fallback is Boolean false while the stored type is Float, so downstream must accept a
      // Float or a Boolean.
      this.flow.collect(MusicLoadStateFlow4.MusicLoadStateCollector(collector, "MUSIC_LOAD_STATE", false))
   }

   // Emits the float stored under the key, or the default when none is stored.
   class MusicLoadStateCollector(val collector: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any> {
      public override suspend fun emit(value: Any) {
         // A missing key or an entry of another type gives null here, which selects the fallback.
         val stored: Float? = (value as Preferences).get(floatPreferencesKey(this.key))
         this.collector.emit(if (stored == null) this.defaultValue else stored)
      }
   }
}
