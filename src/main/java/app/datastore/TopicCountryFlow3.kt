/*
 * Maps each Preferences snapshot from the wrapped flow to the string stored under "TOPIC_COUNTRY",
 * through an adapter collector made on each collect.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// key and defaultValue are unused; collect passes its own fixed key and default.
private class TopicCountryFlow3(
    private val flow: Flow<Preferences?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(TopicCountryFlow3Collector((collector),"TOPIC_COUNTRY",""))
    }
}
private class TopicCountryFlow3Collector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        // A missing key emits the empty string instead of null; a null snapshot makes the cast
        // throw.
        collector.emit((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue)
    }
}
