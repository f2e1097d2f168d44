/*
 * Stores the timer length in minutes as an Int under "timer_minutes", suspending until the
 * DataStore edit completes.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation

/** 定时时长（分钟） */
suspend fun setTimerMinutes(minutes: Int) {
        // Zero or negative minutes pass through unchecked.
        AppContextHolder.appContext.dataStore
                .edit(DataStorePutContinuation(minutes, "timer_minutes", null) as suspend (MutablePreferences) -> Unit)
}
