/*
 * Turns a flow of preference snapshots into a flow of one float setting. Collect hands each
 * snapshot to the nested collector. That collector looks up COMMENT_CHOOSE and forwards either the
 * stored value or the fallback, one value per snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class CommentChoosePrefFlow(val flow: Flow<Any>, key: String, defaultValue: Any?) : Flow<Any?> {
   public override suspend fun collect(collector: FlowCollector<Any?>) {
      // With no float under COMMENT_CHOOSE, the String "0" is forwarded, so downstream receives
      // either a Float or that String.
      this.flow.collect(CommentChoosePrefFlow.CommentChooseCollector(collector, "COMMENT_CHOOSE", "0"))
   }

   // Emits the float stored under the key, or the default when none is stored.
   class CommentChooseCollector(val collector: FlowCollector<Any?>, val key: String, val defaultValue: Any?) : FlowCollector<Any> {
      public override suspend fun emit(value: Any) {
         // Anything other than Preferences from upstream throws ClassCastException here.
         val stored: Float? = (value as Preferences).get(floatPreferencesKey(this.key))
         this.collector.emit(if (stored == null) this.defaultValue else stored)
      }
   }
}
