package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowEvaluateDialogFlow(private val upstream: Flow<Preferences>, key: String, defaultValue: Any?) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) {
      // Reads the fixed name "SHOW_EVALUATE_DIALOG" with false as the fallback, whatever key and
      // default the flow was built with.
      upstream.collect(ShowEvaluateDialogCollector(collector, "SHOW_EVALUATE_DIALOG", false))
   }
}

/** Forwards the value stored under [key], or [defaultValue] when it is unset. */
class ShowEvaluateDialogCollector(
   private val downstream: FlowCollector<Any?>,
   private val key: String,
   private val defaultValue: Any?
) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      val stored = value[booleanPreferencesKey(key)]
      // A stored boolean wins over the default, and every snapshot emits, changed or not.
      downstream.emit(stored ?: defaultValue)
   }
}
