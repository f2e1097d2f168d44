package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The preference key and fallback are fixed; the key and defaultValue arguments are not used.
class CommentChooseFlow<T>(private val upstream : Flow<Preferences>, key : String, defaultValue : T) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect {
            // Emits the stored Int, or the String "0" when the key is absent, so collectors must
            // accept both types.
            val  value : Any= it[intPreferencesKey("COMMENT_CHOOSE")] ?: "0"
            collector.emit(value)
        }
    }

}
