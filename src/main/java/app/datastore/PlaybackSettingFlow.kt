/*
 * Streams the Int stored under "playback_setting" by passing every Preferences snapshot to a
 * PlaybackSettingCollector together with the caller's default.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSettingFlow(
    private val flow: Flow<Preferences>,
    key: String,
    private val default: Any
) : Flow<Any?> {
    /**
     * With the key absent, this emits the stored default; for example, a default of 0 and no entry
     * emits 0.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            PlaybackSettingCollector(
                collector,
                "playback_setting",
                default
            )
        )
    }
}
