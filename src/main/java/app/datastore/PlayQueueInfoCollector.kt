package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PlayQueueInfoCollector<T>(
    private val collector: FlowCollector<T?>,
    private val key: String,
    private val defaultValue: T?
) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences)
    {

        val prefKey = stringPreferencesKey(key)
        // Reads a string entry, as the queue info is stored. A missing key emits defaultValue, and
        // the unchecked cast defers any type mismatch to downstream.
        @Suppress("UNCHECKED_CAST")
        val prefValsValid = ((value[prefKey] as T?) ?: this.defaultValue)
        collector.emit(prefValsValid)

    }

}
