package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class EqualizerVirtualizerCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: String,
    private val defaultValue: T
) : FlowCollector<Preferences> {

    /**
     * Reads a double entry; if it is absent, defaultValue passes through without conversion to
     * Double.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(
        value: Preferences
    ) = collector.emit((value[doublePreferencesKey(key)] ?: defaultValue) as T)
}
