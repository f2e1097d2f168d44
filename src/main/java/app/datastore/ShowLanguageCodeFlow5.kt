/*
 * Wraps a Preferences flow so collectors receive the "show_language_code" Boolean, or the default
 * passed at construction when the entry is missing. Each collect uses a new
 * ShowLanguageCodeCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowLanguageCodeFlow5(private val flow: Flow<Preferences>, key: String, private val default: Any?): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            ShowLanguageCodeCollector<Any>(
                collector,
                "show_language_code",
                default
            )
        )
    }
}
