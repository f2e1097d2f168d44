/*
 * Wraps another preference DataStore: reads pass straight through, and each update sets the frozen
 * flag on the transformed result before the delegate stores it.
 */
package datastore.preferences

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

class DelegatingPreferenceDataStore(
    val delegate: DataStore<Preferences>
) : DataStore<Preferences> {
    override val data: Flow<Preferences>
        get() = delegate.data

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        // The cast throws if transform returns anything other than MutablePreferences.
        return delegate.updateData { preference ->
            transform(preference).apply {
                (this as MutablePreferences).frozen.set(true)
            }
        }
    }
}
