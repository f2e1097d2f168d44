package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AudioMovedFlow(val flow: Flow<Any>, key: String, defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      // Fixed key "AUDIO_MOVED" read as an Int, with Boolean false as the default, so collectors
      // receive either an Int or false.
      this.flow.collect(AudioMovedFlow.AudioMovedCollector(collector, "AUDIO_MOVED", false))
   }

   // Emits the int stored under the key, or the default when none is stored.
   class AudioMovedCollector(val collector: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any> {
      public override suspend fun emit(value: Any) {
         // Upstream must emit Preferences; anything else throws ClassCastException.
         val stored: Int? = (value as Preferences).get(intPreferencesKey(this.key))
         this.collector.emit(if (stored == null) this.defaultValue else stored)
      }
   }
}
