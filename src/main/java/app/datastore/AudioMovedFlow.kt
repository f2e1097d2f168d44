package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AudioMovedFlow(val flow: Flow<Any>, key: String, defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      // Fixed key "AUDIO_MOVED" read as a Boolean, with false as the default.
      this.flow.collect(AudioMovedFlow.AudioMovedCollector(collector, "AUDIO_MOVED", false))
   }

   // Emits the boolean stored under the key, or the default when none is stored.
   class AudioMovedCollector(val collector: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any> {
      public override suspend fun emit(value: Any) {
         // Upstream must emit Preferences; anything else throws ClassCastException.
         val stored: Boolean? = (value as Preferences).get(booleanPreferencesKey(this.key))
         this.collector.emit(if (stored == null) this.defaultValue else stored)
      }
   }
}
