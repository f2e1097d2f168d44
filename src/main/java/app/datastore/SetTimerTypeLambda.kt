/*
 * Writes the chosen TimerMode to the app's DataStore when run as a suspending block, suspending
 * until the edit completes.
 */
package app.datastore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.media.AppContextHolder
import app.media.dataStore
import com.music.player.ui.model.TimerMode
import kotlinx.coroutines.CoroutineScope

class SetTimerTypeLambda(
    private val timerType: TimerMode,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppContextHolder.getAppContext().dataStore.edit {
            // Stored as the enum ordinal, so reordering TimerMode constants changes what saved
            // values mean.
            it[intPreferencesKey("timer_type")] = timerType.ordinal
        }
    }
}
