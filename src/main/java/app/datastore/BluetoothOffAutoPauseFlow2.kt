package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BluetoothOffAutoPauseFlow2(private val upstream: Flow<Preferences>, key: String, defaultValue: Any?) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) {
      // Reads the fixed name "BLUETOOTH_OFF_AUTO_PAUSE", and an unset entry yields true rather
      // than false.
      upstream.collect(BluetoothOffAutoPauseCollector2(collector, "BLUETOOTH_OFF_AUTO_PAUSE", true))
   }
}

/** Forwards the value stored under [key], or [defaultValue] when it is unset. */
class BluetoothOffAutoPauseCollector2(
   private val downstream: FlowCollector<Any?>,
   private val key: String,
   private val defaultValue: Any?
) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      val stored = value[booleanPreferencesKey(key)]
      // A stored boolean wins over the default, and every snapshot emits once, changed or not.
      downstream.emit(stored ?: defaultValue)
   }
}
