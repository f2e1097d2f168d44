/*
 * Wraps a preferences flow: collecting it forwards every upstream Preferences snapshot to a
 * TopicCountryCollector that wraps the caller's collector and is keyed by the fixed name
 * "TOPIC_COUNTRY".
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountryTopicFlow(
    private val upstream: Flow<androidx.datastore.preferences.core.Preferences>,
    country: String,
    default: Any
) : kotlinx.coroutines.flow.Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(TopicCountryCollector(collector, "TOPIC_COUNTRY", ""))
    }

}
