package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class EqualizerVirtualizerCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    /**
     * Reads an int entry; if it is absent, defaultValue passes through without conversion to
     * Int.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(
        value: Preferences
    ) = collector.emit((value[intPreferencesKey(key)] ?: defaultValue) as T)
}
