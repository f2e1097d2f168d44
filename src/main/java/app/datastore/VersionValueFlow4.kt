package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VersionValueFlow4(
    private val flow: Flow<Preferences>,
    key: String,
    private val default: Any
) : Flow<Any?> {
    /**
     * The key is fixed to "VERSION_VALUE"; this emits the stored Int, or the caller's default when
     * the key is absent.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            VersionValueCollector(
                collector,
                "VERSION_VALUE",
                default
            )
        )
    }
}
