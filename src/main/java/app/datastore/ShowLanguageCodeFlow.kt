package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Downstream gets one value per upstream snapshot; the caller's default is emitted while
 * show_language_code is unset.
 */
class ShowLanguageCodeFlow(
    private val upstream: Flow<Preferences>,
    key: String,
    private val default: Any?
) : Flow<Any?> {
    // The key is fixed; the constructor's key is not used.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ShowLanguageCodeEmitter(collector, "show_language_code", default))
    }
}
