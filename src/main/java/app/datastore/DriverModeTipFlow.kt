/*
 * Maps each Preferences snapshot from the upstream flow to the Boolean stored under
 * DRIVER_MODE_TIP, or to false when it is unset. The nested collector does the lookup, and the
 * outer flow builds it around the downstream collector on every collect call.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class DriverModeTipFlow<T>(
  private val upstream: Flow<Preferences>,
  key: String,
  defaultValue: T,
) : Flow<T> {
  // The key and the default are fixed; the constructor's key and default are not used.
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(DriverModeTipCollector<T>(collector, "DRIVER_MODE_TIP", false as T))
  }

  public class DriverModeTipCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T,
  ) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
      val preferencesKey = booleanPreferencesKey(key)
      // Keys compare by name, so the new key created on each emission still finds the same stored
      // entry.
      val stored = value[preferencesKey]
      collector.emit((stored ?: defaultValue) as T)
    }
  }
}
