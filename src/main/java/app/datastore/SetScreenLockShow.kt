/*
 * Writes the lock-screen display flag to DataStore, either as a direct suspend call or as a block
 * handed to launch.
 */
package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.dataStore
import kotlinx.coroutines.CoroutineScope

/** The write as a block to launch: `launch(block = SetScreenLockShow(false))`. */
class SetScreenLockShow(private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
        /**
         * The scope argument is ignored, and each invocation writes the flag captured at
         * construction.
         */
        override suspend fun invoke(scope: CoroutineScope) = setScreenLockShow(enabled)
}

/** 锁屏时是否显示 */
suspend fun setScreenLockShow(enabled: Boolean) {
        // Unlike the other setters, this one builds its boolean key inline and assigns it inside
        // the edit lambda.
        AppContextHolder.getAppContext().dataStore
                .edit { it[booleanPreferencesKey("screen_lock_show")] = enabled }
}
