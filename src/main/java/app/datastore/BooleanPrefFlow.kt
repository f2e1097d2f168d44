/*
 * Wraps an upstream Preferences flow so collectors receive the Boolean under key, or defaultValue
 * when it is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPrefFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: T
) : Flow<T> {

    /**
     * Each collect starts a new upstream collection with a fresh BooleanPrefCollector.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<T>
    ) = upstream
            .collect(BooleanPrefCollector(collector, key, defaultValue))
}
