package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenLockShowFlow2(
    private val flow: Flow<Preferences>,
    key: String,
    default: Any
) : Flow<Any?> {
    /**
     * An absent key emits false, and a stored value emits the stored Boolean.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            ScreenLockShowCollector(
                collector,
                "screen_lock_show",
                false
            )
        )
    }
}
