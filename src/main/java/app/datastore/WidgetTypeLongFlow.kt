package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The constructor's key and default are not used; this flow always reads WIDGET_TYPE_INFO.
class WidgetTypeLongFlow(
    private val upstream: Flow<Preferences>,
    key: String, defaultValue: Any?
) : Flow<Any?> {
    /**
     * Emits the empty string while WIDGET_TYPE_INFO is absent; one emission per upstream
     * Preferences snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(WidgetTypeLongCollector(collector, "WIDGET_TYPE_INFO", ""))
}
