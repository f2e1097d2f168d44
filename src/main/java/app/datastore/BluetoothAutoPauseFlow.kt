/*
 * Maps each Preferences snapshot from the upstream flow to the Boolean stored under
 * BLUETOOTH_OFF_AUTO_PAUSE, and falls back to true when it is unset. The outer flow only wraps the
 * downstream collector in a nested collector, and that collector does the lookup.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class BluetoothAutoPauseFlow<T>(
  private val upstream: Flow<Preferences>,
  key: String,
  defaultValue: T,
) : Flow<T> {
  // The key and the default are fixed; the constructor's key and default are not used.
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(BluetoothAutoPauseCollector<T>(collector, "BLUETOOTH_OFF_AUTO_PAUSE", true as T))
  }

  public class BluetoothAutoPauseCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T,
  ) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
      val preferencesKey = booleanPreferencesKey(key)
      val stored = value[preferencesKey]
      // The cast to T is unchecked because of erasure, so a T other than Boolean fails only where
      // the downstream uses the value.
      collector.emit((stored ?: defaultValue) as T)
    }
  }
}
