/*
 * Saves the equalizer enabled flag to the app DataStore. Callers can call the suspend function
 * directly or wrap it in SetEqualizerEnableAction and launch it as a block.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope

import app.media.dataStore
import androidx.datastore.preferences.core.booleanPreferencesKey

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder

suspend fun setEqualizerEnable(enabled: Boolean) {
    AppContextHolder.getAppContext().dataStore
        .edit { preferences ->
            preferences[booleanPreferencesKey("eaualizer_enable")] = enabled
        }
}

/** The write as a block to launch. */
class SetEqualizerEnableAction(private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegates to setEqualizerEnable, so the launched block suspends until the edit finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) = setEqualizerEnable(enabled)
}
