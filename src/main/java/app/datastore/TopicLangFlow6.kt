package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The preference key and fallback are fixed; the key and defaultValue arguments are not used.
class TopicLangFlow6 <T>(private val upstream : Flow<Preferences>, key : String, defaultValue : T) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect {
            // An absent key emits an empty string; each upstream snapshot produces one emission,
            // so unchanged values repeat.
            val  value : String= it[stringPreferencesKey("TOPIC_LANG")] ?:""
            collector.emit(value)
        }
    }

}
