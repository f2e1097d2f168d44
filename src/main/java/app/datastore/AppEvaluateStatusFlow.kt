/*
 * Turns a Preferences flow into a flow of the "app_evaluate_status" value. Each collect wraps the
 * caller's collector once, so every snapshot emits the stored Int, or false when unset.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppEvaluateStatusFlow(private val flow: Flow<Preferences>, key: String, default: Any?): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            AppEvaluateStatusCollector<Any>(
                collector,
                "app_evaluate_status",
                false
            )
        )
    }
}
