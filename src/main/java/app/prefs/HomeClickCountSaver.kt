/*
 * Stores a click count in the app DataStore under the HOME_CLICK_COUNT key. HomeClickCountSaver is
 * a suspend function of CoroutineScope, so it can be passed to a launcher; invoking it ignores the
 * scope and calls save with the count captured at construction.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun HomeClickCountSaver.save(count:Int) {

    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(count, "HOME_CLICK_COUNT", null) as suspend (MutablePreferences) -> Unit)
}

class HomeClickCountSaver(private val count: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = save(count)
}
