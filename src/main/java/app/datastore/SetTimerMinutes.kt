package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore

/** 定时时长（分钟） */
suspend fun setTimerMinutes(minutes: Int) {
        // Minutes are written as given; zero or negative values are not rejected here.
        PreferencesStore.getDataStore2(AppContextHolder.appContext)
                .edit(DataStorePutContinuation(minutes, "timer_minutes", null))
}
