/*
 * Turns a flow of preference snapshots into a flow of one setting. Collecting this flow wraps the
 * downstream collector in the nested collector. That collector reads a boolean from each snapshot
 * as it arrives and forwards one value per snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class CommentChooseBoolFlow(val flow: Flow<Any>, key: String, defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      // Key and fallback are fixed here. When COMMENT_CHOOSE holds no boolean, downstream receives
      // the String "0", so it may see a Boolean or a String.
      this.flow.collect(CommentChooseBoolFlow.CommentChooseBoolCollector(collector, "COMMENT_CHOOSE", "0"))
   }

   // Emits the boolean stored under the key, or the default when none is stored.
   class CommentChooseBoolCollector(val collector: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any> {
      public override suspend fun emit(value: Any) {
         // An upstream item that is not Preferences fails this cast with ClassCastException, which
         // ends collection.
         val stored: Boolean? = (value as Preferences).get(booleanPreferencesKey(this.key))
         this.collector.emit(if (stored == null) this.defaultValue else stored)
      }
   }
}
