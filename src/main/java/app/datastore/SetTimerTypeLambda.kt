package app.datastore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.media.AppContextHolder
import app.media.getDataStore
import app.settings.SettingsStore
import kotlinx.coroutines.CoroutineScope

class SetTimerTypeLambda(
    private val timerType: SettingsStore,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        getDataStore(AppContextHolder.getAppContext()).edit {
            // Stores the ordinal, so reordering SettingsStore constants changes what already-saved
            // values mean.
            it[intPreferencesKey("timer_type")] = timerType.ordinal
        }
    }
}
