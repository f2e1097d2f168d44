package app.prefs

import app.util.AppContextHolder
import app.util.DataStoreHolder
import app.util.DataStorePutContinuation
import datastore.preferences.edit

/**
 * Stores count exactly as passed; any increment must happen before calling.
 */
suspend fun HomeClickCountSaver.save(count:Int) {

    DataStoreHolder.getDataStore(application =  AppContextHolder.getAppContext())
        .edit(DataStorePutContinuation(count, "HOME_CLICK_COUNT"))
}

object HomeClickCountSaver
