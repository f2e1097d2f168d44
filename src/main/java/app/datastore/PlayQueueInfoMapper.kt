package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayQueueInfoMapper<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Read as a String, as the queue info is stored; one emission per upstream snapshot,
        // defaultValue whenever the entry is absent.
        val stored = (value as Preferences)[stringPreferencesKey(key)]
        collector.emit(stored ?: defaultValue)
    }
}
