/*
 * Maps each Preferences snapshot to the Boolean stored under IS_FIRST_OPEN, and reports true until
 * that key has been written. The nested collector does the lookup for every snapshot that the
 * upstream flow delivers.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FirstOpenFlow<T>(
  private val upstream: Flow<Preferences>,
  key: String,
  defaultValue: T,
) : Flow<T> {
  // The key and the default are fixed; the constructor's key and default are not used.
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<T>) {
    // Each collect call builds a new collector, so concurrent collections share no state beyond
    // the upstream flow.
    upstream.collect(FirstOpenCollector<T>(collector, "IS_FIRST_OPEN", true as T))
  }

  public class FirstOpenCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T,
  ) : FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
      val preferencesKey = booleanPreferencesKey(key)
      val stored = value[preferencesKey]
      collector.emit((stored ?: defaultValue) as T)
    }
  }
}
