/*
 * Maps each Preferences snapshot from upstream to the int under VERSION_VALUE, forwarding one
 * value per snapshot, in order. The constructor's default travels through collect into the nested
 * collector, which uses it when the entry is missing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * key is never read; defaultValue is passed through, so the caller decides what an absent entry
 * emits.
 */
class VersionValueFlow(private val upstream: Flow<Any?>,key:String?, private val defaultValue: Any?) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(VersionValueCollector<Any?>(collector,"VERSION_VALUE",defaultValue))
    }

    class VersionValueCollector<T>(private val collector: FlowCollector<Any?>,private val key:String, private val defaultValue: Any?) : FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            // Upstream must emit Preferences; any other value makes this cast throw.
            val v=(value as Preferences)[intPreferencesKey(key)]
            collector.emit(v?:defaultValue)
        }
    }
}
