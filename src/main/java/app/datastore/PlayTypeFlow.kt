/*
 * Maps each Preferences snapshot from upstream to the int under playback_setting, using the
 * default given to the constructor. Collection is cold, so each collect call collects upstream
 * anew.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only defaultValue is passed through; key is never read and collect uses a fixed key.
 */
class PlayTypeFlow(private val upstream: Flow<Any?>,key:String?, private val defaultValue: Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PlayTypeCollector<Any?>(collector,"playback_setting",defaultValue))
    }

    class PlayTypeCollector<T>(private val collector: FlowCollector<Any?>,private val key:String, private val defaultValue: Any?) : FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            val v=(value as Preferences)[intPreferencesKey(key)]
            // A missing entry emits defaultValue unchanged, which is null if the caller passed
            // null.
            collector.emit(v?:defaultValue)
        }
    }
}
