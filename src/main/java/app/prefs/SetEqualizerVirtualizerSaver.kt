/*
 * Writes a Short value into the app DataStore under the key eaualizer_virtualizer_value. The
 * SetEqualizerVirtualizerSaver object declares no members of its own, so the save extension
 * defined on it does all the work.
 */
package app.prefs

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

import app.media.AppContextHolder
import app.media.DataStorePutContinuation

suspend fun SetEqualizerVirtualizerSaver.save(value: Short) {

    AppContextHolder.getAppContext().dataStore
        .edit(DataStorePutContinuation(value, "eaualizer_virtualizer_value", null) as suspend (MutablePreferences) -> Unit)
}

object SetEqualizerVirtualizerSaver
