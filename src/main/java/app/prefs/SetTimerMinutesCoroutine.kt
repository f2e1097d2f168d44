package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder
import app.util.DataStorePutContinuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that writes [minutes] to the "timer_minutes" preference. */
class SetTimerMinutesCoroutine(
  val minutes: Int
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // edit suspends until the change is written, so this body returns only after the stored
    // minutes are updated.
    DataStoreHolder.dataStore(AppContextHolder.context())
      .edit(DataStorePutContinuation(minutes, "timer_minutes"))
  }
}
