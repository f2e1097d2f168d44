/*
 * Saves a minutes value into the app-wide preferences DataStore from inside a coroutine.
 */
package app.prefs

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that writes [minutes] to the "timer_minutes" preference. */
class SetTimerMinutesCoroutine(
  val minutes: Int
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // edit suspends until the transform has run and the result is persisted; the cast passes the
    // continuation as the transform type edit expects.
    AppContextHolder.getAppContext().dataStore
      .edit(DataStorePutContinuation(minutes, "timer_minutes", null) as suspend (MutablePreferences) -> Unit)
  }
}
