/*
 * Maps each Preferences snapshot from upstream to the double stored under COMMENT_CHOOSE,
 * producing one output per input and in the same order. collect wraps the downstream collector,
 * and the nested collector does the lookup.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * key and defaultValue are never read; collect uses a fixed key and default.
 */
class CommentChooseFlow3(private val upstream: Flow<Any?>,key:String?,defaultValue:Any?) : Flow<Any?> {


    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(CommentChooseCollector<Any?>(collector,"COMMENT_CHOOSE","0"))
    }

    class CommentChooseCollector<T>(private val collector: FlowCollector<Any?>,private val key:String, val defaultValue: Any?) : FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            val v=(value as Preferences)[doublePreferencesKey(key)]
            // When the entry is absent this emits the String "0", so downstream receives either a
            // Double or that String.
            collector.emit(v?:defaultValue)
        }
    }
}
