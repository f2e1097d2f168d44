/*
 * Streams the "COMMENT_CHOOSE" String from a Preferences flow, passing every snapshot through a
 * CommentChooseCollector whose default is "0".
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CommentChooseFlow4(
    private val flow: Flow<Preferences>,
    key: String,
    default: Any
) : Flow<Any?> {
    /**
     * Each call to collect starts its own upstream collection, and nothing is cached between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            CommentChooseCollector(
                collector,
                "COMMENT_CHOOSE",
                "0"
            )
        )
    }
}
