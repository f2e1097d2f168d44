/*
 * Streams the Int under key from an upstream Preferences flow.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntPrefFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: T
) : Flow<T> {

    /**
     * Collection suspends until upstream ends, and each snapshot passes through IntPrefCollector;
     * for example, a missing key with defaultValue 0 emits 0.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<T>
    ) = upstream
            .collect(
                IntPrefCollector(
                    collector,
                    key,
                    defaultValue
                )
            )
}
