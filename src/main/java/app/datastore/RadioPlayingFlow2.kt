/*
 * Turns each Preferences snapshot from an upstream flow into one boolean setting and emits it
 * downstream, with a fallback for a missing entry.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RadioPlayingFlow2(private val flow: Flow<Any?>, key: String, defaultValue: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The key "IS_RADIO_PLAYING_TYPE" and the default false are fixed here, so an absent entry
        // emits false.
        flow.collect(RadioPlayingCollector(collector,"IS_RADIO_PLAYING_TYPE", false))
    }

    class RadioPlayingCollector<T>(private val collector: FlowCollector<Any?>,private val key: String, private val defaultValue: Any?) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // 获取值，如果为 null 则使用默认值
            val result = (value as Preferences)[booleanPreferencesKey(key)] ?: defaultValue
            collector.emit(result)
        }
    }

}
