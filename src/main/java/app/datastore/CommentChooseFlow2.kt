package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the preferences flow so that it emits one stored value, or a fallback when it is unset
fun readCommentChooseFlow(dataStore: DataStore<Preferences>, key: String, defaultValue: Long): Flow<Any?> {
    val flow = dataStore.data
    return CommentChooseFlow2(flow,key,defaultValue)
}

/**
 * Nothing here catches errors from the DataStore data flow, so a failed read ends collection with
 * that exception at the caller.
 */
private class CommentChooseFlow2(private val flow: Flow<Preferences>, private val key: String, private val defaultValue: Long) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(CommentChooseCollector(collector, "COMMENT_CHOOSE", "0"))
    }

    // The stored value is a Long, while the fallback is the string "0"
    private class CommentChooseCollector (private val collector: FlowCollector<Any?>, private val key: String, private val defaultValue: Any) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A stored Long comes out boxed, so callers must check the runtime type before
            // casting.
            val id = value[longPreferencesKey(key)] ?: defaultValue
            collector.emit(id)
        }
    }
}
