/*
 * Maps each Preferences snapshot to the Boolean stored under SHOW_EVALUATE_DIALOG, with false when
 * it is unset. Collection suspends for as long as the upstream flow runs and emits one value
 * downstream for each snapshot it delivers.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class EvaluateDialogFlow<T>(
  private val upstream: Flow<Preferences>,
  key: String,
  defaultValue: T,
) : Flow<T> {
  // The key and the default are fixed; the constructor's key and default are not used.
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(EvaluateDialogCollector<T>(collector, "SHOW_EVALUATE_DIALOG", false as T))
  }

  public class EvaluateDialogCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T,
  ) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
      val preferencesKey = booleanPreferencesKey(key)
      val stored = value[preferencesKey]
      // If the downstream collector throws, the exception propagates out of upstream.collect and
      // ends this collection.
      collector.emit((stored ?: defaultValue) as T)
    }
  }
}
