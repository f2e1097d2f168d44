package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The constructor's key is not used; this flow always reads playback_setting.
class PlaybackSettingFlow2(
    private val upstream: Flow<Preferences>,
    key: String, val defaultValue: Any?
) : Flow<Any?> {
    /**
     * The caller's default is emitted while playback_setting is absent; one emission per upstream
     * snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(PlaybackSettingCollector(collector, "playback_setting", defaultValue))
}
