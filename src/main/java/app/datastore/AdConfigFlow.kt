/*
 * Turns a stream of Preferences snapshots into a stream of the Int stored under AD_CONFIG, and
 * uses the fixed empty-string default when that key is absent. Each collect call starts a fresh
 * upstream collection and routes every snapshot through the nested collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AdConfigFlow<T>(
  private val upstream: Flow<Preferences>,
  key: String,
  defaultValue: T,
) : Flow<T> {
  // The key and the default are fixed; the constructor's key and default are not used.
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(AdConfigCollector<T>(collector, "AD_CONFIG", "" as T))
  }

  public class AdConfigCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T,
  ) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
      val preferencesKey = intPreferencesKey(key)
      // An absent key gives null here, which selects the default. Each snapshot yields one
      // emission, even when the value has not changed.
      val stored = value[preferencesKey]
      collector.emit((stored ?: defaultValue) as T)
    }
  }
}
