package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.floatPreferencesKey

/** Emits the float stored under [key], or [defaultValue] when nothing is stored. */
class FloatPrefFlow8(
  val upstream: FlowCollector<Any?>,
  val key: String,
  val defaultValue: Any?
) : FlowCollector<Preferences> {

  override suspend fun emit(pref: Preferences) {
    val prefKey = floatPreferencesKey(this.key)
    val stored: Float? = pref[prefKey]
    // A stored 0f still wins over the default; defaultValue, which may be null, is sent only when
    // the key is absent.
    val value: Any? = if (stored != null) stored else this.defaultValue
    upstream.emit(value)
  }
}
