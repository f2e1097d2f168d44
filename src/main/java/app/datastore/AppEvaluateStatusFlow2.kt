/*
 * Turns a flow of Preferences snapshots into a flow of one long setting. collect wraps the
 * downstream collector, and every upstream element becomes exactly one downstream emission, in the
 * same order.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each Preferences snapshot to the "app_evaluate_status" long, or false when it is absent.
internal class AppEvaluateStatusFlow2(
    private val upstream: Flow<Any?>,
    key: String,
    defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AppEvaluateStatusCollector(collector, "app_evaluate_status", false))
    }

    private class AppEvaluateStatusCollector(
        private val collector: FlowCollector<Any?>,
        private val key: String,
        private val defaultValue: Any?
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A null or non-Preferences element from upstream makes this cast throw, which ends
            // the collection.
            val prefs = value as Preferences
            val result = prefs[longPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }
}
