package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The constructor's key and default are not used; this flow always reads screen_lock_show.
class ScreenLockShowFlow3(
    private val upstream: Flow<Preferences>,
    key: String, defaultValue: Any?
) : Flow<Any?> {
    /**
     * Emits false while screen_lock_show is absent; one emission per upstream Preferences
     * snapshot, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(ScreenLockShowCollector(collector, "screen_lock_show", false))
}
