/*
 * Streams the show_language_code setting by collecting upstream through a ShowLanguageCodeMapper
 * on the fixed key, passing the caller's defaultValue on for snapshots without it.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The key is fixed; the constructor's key argument is not used.
class ShowLanguageCodeFlow3(
    private val upstream: Flow<Preferences>,
    key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            ShowLanguageCodeMapper<Preferences>(
                collector = collector,
                key = "show_language_code",
                defaultValue = defaultValue,
            )
        )
    }
}
