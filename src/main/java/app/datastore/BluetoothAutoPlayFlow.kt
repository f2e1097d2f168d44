package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// key and defaultValue are unused; collect passes its own fixed key and default.
private class BluetoothAutoPlayFlow(
    private val flow: Flow<Preferences?>,
    key: String,
    defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // "BLUETOOTH_ON_AUTO_PLAY" is read through a boolean key, and false is emitted while it is
        // absent.
        flow.collect(BluetoothAutoPlayFlowCollector(collector,"BLUETOOTH_ON_AUTO_PLAY",false))
    }
}

private class BluetoothAutoPlayFlowCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?
) : FlowCollector<T?>{
    override suspend fun emit(value: T?) {
        // Each upstream Preferences gives exactly one emission, repeats included. A null upstream
        // value fails the cast.
        collector.emit((value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue)
    }
}
