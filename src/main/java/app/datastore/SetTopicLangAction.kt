package app.datastore

import androidx.datastore.preferences.core.edit
import app.media.AppContextHolder
import app.media.DataStorePutContinuation
import app.media.PreferencesStore
import kotlinx.coroutines.CoroutineScope

class SetTopicLangAction(val topicLang: String) : suspend (CoroutineScope) -> Unit {

    /**
     * Writes topicLang under "TOPIC_LANG" in the app-wide store; edit suspends until the change is
     * written.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        PreferencesStore.getDataStore2(AppContextHolder.getAppContext()).edit(DataStorePutContinuation(topicLang, "TOPIC_LANG", null))
    }
}
