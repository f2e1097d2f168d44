package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore
import app.playback.PlayType

// The play type is persisted by its enum ordinal.
suspend fun setPlayType(playType: PlayType) {
    // Reordering or inserting PlayType constants changes the meaning of saved numbers.
    PreferencesStore.getDataStore(AppContextHolder.getContext())
        .edit(DataStorePutContinuation(playType.ordinal, "playback_setting", null))
}
