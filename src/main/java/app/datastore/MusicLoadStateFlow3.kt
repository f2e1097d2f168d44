/*
 * Maps each Preferences snapshot from upstream to the double under MUSIC_LOAD_STATE, one output
 * per snapshot and in order. The flow class only wraps the downstream collector; the nested
 * collector reads the key and applies the fallback.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MusicLoadStateFlow3(private val upstream: Flow<Any?>,key:String?,defaultValue:Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // key and defaultValue are never read; the key name and the false default are fixed here.
        upstream.collect(MusicLoadStateCollector<Any?>(collector,"MUSIC_LOAD_STATE",false))
    }

    class MusicLoadStateCollector<T>(private val collector: FlowCollector<Any?>,private val key:String, val defaultValue: Any?) : FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            val v=(value as Preferences)[doublePreferencesKey(key)]
            // Downstream therefore receives either a Double or the Boolean false.
            collector.emit(v?:defaultValue)
        }
    }
}
