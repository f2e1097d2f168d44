/*
 * Feeds each preference snapshot to RadioPlayingTypeCollector, built around the downstream
 * collector with fixed key IS_RADIO_PLAYING_TYPE and fallback false.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class RadioPlayingFlow3(val flow: Flow<androidx.datastore.preferences.core.Preferences>, key: String, defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      this.flow.collect(RadioPlayingTypeCollector(collector, "IS_RADIO_PLAYING_TYPE", false))
   }
}
