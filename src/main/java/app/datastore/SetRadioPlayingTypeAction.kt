/*
 * Runs one DataStore edit on the application context's store, passing the held Boolean and the
 * "IS_RADIO_PLAYING_TYPE" key to a DataStorePutContinuation that serves as the edit transform;
 * invokeSuspend suspends until edit returns.
 */
package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

internal class SetRadioPlayingTypeAction(
    private val value: Boolean
) {

    suspend fun invokeSuspend() {
        AppContextHolder.getAppContext().dataStore
            .edit(
                DataStorePutContinuation(
                    value,
                    "IS_RADIO_PLAYING_TYPE",
                    null
                ) as suspend (MutablePreferences) -> Unit
            )
    }
}
