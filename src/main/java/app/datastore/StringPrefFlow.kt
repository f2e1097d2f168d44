/*
 * Wraps an upstream Preferences flow into a flow of the String under key, with defaultValue as the
 * fallback.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringPrefFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: T
) : Flow<T> {

    /**
     * Each collect creates a fresh StringPrefCollector.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<T>
    ) = upstream
            .collect(StringPrefCollector(collector, key, defaultValue))
}
