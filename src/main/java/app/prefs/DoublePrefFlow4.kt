package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.doublePreferencesKey

/** Emits the double stored under [key], or [defaultValue] when nothing is stored. */
class DoublePrefFlow4(
  val upstream: FlowCollector<Any?>,
  val key: String,
  val defaultValue: Any?
) : FlowCollector<Preferences> {

  override suspend fun emit(pref: Preferences) {
    val prefKey = doublePreferencesKey(this.key)
    val stored: Double? = pref[prefKey]
    // A stored 0.0 still wins over the default; defaultValue, which may be null, is sent only when
    // the key is absent.
    val value: Any? = if (stored != null) stored else this.defaultValue
    upstream.emit(value)
  }
}
