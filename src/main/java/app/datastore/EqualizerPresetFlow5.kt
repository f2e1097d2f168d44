/*
 * Maps each Preferences snapshot from the wrapped flow to the boolean stored under
 * "EQUALIZER_PRESET", with a fallback supplied by the caller.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// key is unused; collect passes its own fixed key.
private class EqualizerPresetFlow5(
    private val flow: Flow<Preferences?>,
    key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Unlike the key, the constructor's defaultValue is passed through, so an absent entry
        // emits whatever the caller gave.
        flow.collect(EqualizerPresetFlow5Collector((collector),"EQUALIZER_PRESET",defaultValue))
    }
}
private class EqualizerPresetFlow5Collector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        // A missing key yields the fallback; a null snapshot makes the cast throw.
        collector.emit((value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
