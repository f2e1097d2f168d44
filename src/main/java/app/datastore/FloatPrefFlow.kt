/*
 * Adapts an upstream Preferences flow into a flow of the Float stored under key, using
 * defaultValue when it is absent.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPrefFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: T
) : Flow<T> {

    /**
     * Every collect wraps the caller in a new FloatPrefCollector.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<T>
    ) = upstream
            .collect(FloatPrefCollector(collector, key, defaultValue))
}
