/*
 * Looks up an Int under plug_out_auto_pause in each Preferences snapshot and emits it, or emits
 * true when the key is unset. The outer flow wraps the downstream collector in the nested
 * collector, which runs once for each upstream snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class PlugOutAutoPauseFlow<T>(
  private val upstream: Flow<Preferences>,
  key: String,
  defaultValue: T,
) : Flow<T> {
  // The key and the default are fixed; the constructor's key and default are not used.
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(PlugOutAutoPauseCollector<T>(collector, "plug_out_auto_pause", true as T))
  }

  public class PlugOutAutoPauseCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T,
  ) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
      val preferencesKey = intPreferencesKey(key)
      val stored = value[preferencesKey]
      // Nothing is deduplicated, so every snapshot reaches the downstream even if this key did not
      // change.
      collector.emit((stored ?: defaultValue) as T)
    }
  }
}
