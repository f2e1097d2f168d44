/*
 * Maps each Preferences snapshot to the Int stored under EQUALIZER_PRESET, and substitutes the
 * caller's default when it is unset. Unlike the flows with a fixed default, this one keeps the
 * constructor's defaultValue and passes it to the nested collector on every collect.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class EqualizerPresetFlow<T>(
  private val upstream: Flow<Preferences>,
  key: String,
  private val defaultValue: T,
) : Flow<T> {
  // The key is fixed; the constructor's key is not used.
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(EqualizerPresetCollector<T>(collector, "EQUALIZER_PRESET", defaultValue))
  }

  public class EqualizerPresetCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T,
  ) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
      val preferencesKey = intPreferencesKey(key)
      val stored = value[preferencesKey]
      // For example, with no stored entry and a default of 0, the downstream receives 0; with 3
      // stored, it receives 3.
      collector.emit((stored ?: defaultValue) as T)
    }
  }
}
