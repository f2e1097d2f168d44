package app.prefs

import androidx.datastore.preferences.core.edit
import app.util.AppContextHolder
import app.util.DataStoreHolder
import app.util.DataStorePutContinuation
import com.music.player.data.RepeatMode

class PlayTypeSaveAction(
    val playType: RepeatMode
) {
    // Stores the play type by its ordinal.
    suspend fun save() {
        // Saved as an ordinal, so reordering or inserting RepeatMode constants changes how stored
        // values read back.
        val playMode = playType.ordinal
        DataStoreHolder.getDataStore2(AppContextHolder.getAppContext()).edit(
            DataStorePutContinuation(
                playMode,
                "playback_setting",
                null
            )
        )
    }
}
