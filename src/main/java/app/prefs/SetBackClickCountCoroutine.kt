/*
 * Stores the given count under the int key BACK_CLICK_COUNT in the app's DataStore, either
 * directly or through a block that can be launched.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope

import app.media.dataStore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.media.AppContextHolder

suspend fun setBackClickCount(value: Int) {
    val ctx = AppContextHolder.getAppContext()
    val ds = ctx.dataStore
    ds.edit { prefs ->
        val key = intPreferencesKey("BACK_CLICK_COUNT")
        prefs[key] = value
    }
}

/** The write as a block to launch. */
class SetBackClickCountCoroutine(private val value: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and invoking the block just suspends until the edit
     * completes.
     */
    override suspend fun invoke(scope: CoroutineScope) = setBackClickCount(value)
}
