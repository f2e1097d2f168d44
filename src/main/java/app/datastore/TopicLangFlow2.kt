/*
 * Turns a Preferences flow into a flow of the "TOPIC_LANG" String that SetTopicLangAction writes.
 * Every snapshot emits the stored language, or an empty String when unset.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TopicLangFlow2(private val flow: Flow<Preferences>, key: String, default: Any?): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            TopicLangCollector<Any>(
                collector,
                "TOPIC_LANG",
                ""
            )
        )
    }
}
