/*
 * Builds a flow of the "TOPIC_COUNTRY" string by feeding every upstream Preferences snapshot
 * through TopicCountryCollector with a fixed default.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TopicCountryFlow2(
    private val upstream: Flow<Preferences>,
    key: String,
    defaultValue: Any
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(TopicCountryCollector(collector, "TOPIC_COUNTRY", ""))
    }
}
