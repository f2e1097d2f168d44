/*
 * Reads SHOW_EVALUATE_DIALOG from a typed Preferences stream, emitting false while unset; the
 * upstream element type means the collector's cast cannot fail.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowEvaluateDialogFlow2(
    private val upstream: Flow<androidx.datastore.preferences.core.Preferences>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ShowEvaluateDialogCollector(collector, "SHOW_EVALUATE_DIALOG", false))
    }
}
