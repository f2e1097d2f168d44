/*
 * Stores topicLang in the app's Preferences DataStore. Invoking the action runs dataStore.edit
 * with a DataStorePutContinuation built from topicLang and "TOPIC_LANG", and suspends until edit
 * returns. TopicLangFlow2 reads the same key.
 */
package app.datastore

import app.media.dataStore
import androidx.datastore.preferences.core.MutablePreferences

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import kotlinx.coroutines.CoroutineScope

class SetTopicLangAction(val topicLang: String) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        AppContextHolder.getAppContext().dataStore.edit(DataStorePutContinuation(topicLang, "TOPIC_LANG", null) as suspend (MutablePreferences) -> Unit)
    }
}
