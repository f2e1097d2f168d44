/*
 * When invoked, writes playType into the app DataStore under playback_setting as an Int, through a
 * transform built from that value, the key name and null.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import com.music.player.data.RepeatMode

class PlayTypeSaveAction(
    val playType: RepeatMode
) : suspend (CoroutineScope) -> Unit {
    // Stores the play type by its ordinal.
    override suspend fun invoke(scope: CoroutineScope) {
        // Saved by position, so reordering RepeatMode's constants changes what stored values mean;
        // the first declared constant saves as 0.
        val playMode = playType.ordinal
        AppContextHolder.getAppContext().dataStore.edit(
            DataStorePutContinuation(
                playMode,
                "playback_setting",
                null
            ) as suspend (MutablePreferences) -> Unit
        )
    }
}
