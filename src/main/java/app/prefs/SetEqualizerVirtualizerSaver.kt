package app.prefs

import app.util.AppContextHolder
import app.util.DataStoreHolder
import app.util.DataStorePutContinuation
import datastore.preferences.edit

/**
 * Writes value under this exact key string; any reader must use the same spelling.
 */
suspend fun SetEqualizerVirtualizerSaver.save(value: Short) {

    DataStoreHolder.getDataStore(application =  AppContextHolder.getAppContext())
        .edit(DataStorePutContinuation(value, "eaualizer_virtualizer_value"))
}

object SetEqualizerVirtualizerSaver
